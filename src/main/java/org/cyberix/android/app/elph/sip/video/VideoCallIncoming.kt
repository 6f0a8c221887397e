/*
 * Connects the remote video stream of the service's current call to the SurfaceTexture of an
 * IncomingVideoView. The view's surface callbacks and start() all lead to updateVideoView. It
 * attaches a fresh Surface only when there is a current call, the view is available and not
 * paused, and the call is a video call or a video conference. Surface destruction, videoDestroyed
 * and stop() stop the incoming feed. Failures while starting or stopping the feed are logged
 * rather than thrown. The view may come from the constructor or later from setVideoView.
 */
package org.cyberix.android.app.elph.sip.video

import android.graphics.SurfaceTexture
import android.view.Surface
import org.cyberix.android.app.elph.sip.SipCall
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.ui.view.video.IncomingVideoView
import org.cyberix.android.app.elph.ui.view.video.VideoTextureView
import org.cyberix.android.app.logging.Logger

class VideoCallIncoming(sipService: SipService, view: IncomingVideoView? = null) : VideoCall {

    private val TAG: String = "VideoCallIncoming"
    /**
     * Stays null until set by the constructor or setVideoView; updateVideoView uses `!!` on it, so
     * it must be set before start() or any surface callback.
     */
    private var incomingVideo: IncomingVideoView? = null
    private val sipService: SipService

    init {
        this.sipService = sipService
        incomingVideo = view
    }

    override fun setVideoView(videoTextureView: VideoTextureView) {
        // Unchecked cast: any other VideoTextureView subtype throws ClassCastException here.
        incomingVideo = videoTextureView as IncomingVideoView
    }

    /**
     * получение для показа на экране принимаемое с удаленной stream
     * Используется для входящих видео вызовов
     */

    private fun setVideoIncomeFeed(surface: Surface?) {
        try {
            Logger.i(TAG, "Starting incoming video feed")
            sipService.getCurrentCall().startIncomingVideoFeed(surface)
        } catch (e: Exception) {
            Logger.e(TAG, "Start video incoming error:", e)
        }
    }

    private fun stopVideo() {
        try {
            // Guarded so a destroyed surface or stop with no current call does nothing instead of
            // failing in getCurrentCall.
            if (sipService.hasCurrentCall()) {
                sipService.getCurrentCall().stopIncomingVideoFeed()
            }
        } catch (e: Exception) {
            Logger.e(TAG, "incomingVideo stopVideo error:", e)
        }
    }

    override fun videoDestroyed() {
        Logger.d(TAG, "VideoCallIncoming: destroy")
        stopVideo()
    }

    override fun updateVideoView()   //подключаем к дисплею удаленный видеопоток
    {
        Logger.d(TAG, "VideoCallIncoming: update")
        // Any failed check is a silent no-op, e.g. a paused view keeps whatever feed it had until
        // the next update after it resumes.
        if (sipService.hasCurrentCall() && incomingVideo!!.isAvailable && !incomingVideo!!.isPause) {
            val currentCall: SipCall = sipService.getCurrentCall()
            if (currentCall.isVideoCall || currentCall.isVideoConference) {
                // Every update wraps the texture in a new Surface, so a size change hands the call
                // a new Surface for the same texture.
                val surfaceTexture: SurfaceTexture = incomingVideo!!.getSurfaceTexture()!!
                setVideoIncomeFeed(Surface(surfaceTexture))
            }
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Logger.d(TAG, "onSurfaceTextureAvailable")
        updateVideoView()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Logger.d(TAG, "surfaceChanged width:" + width + " height: " + height)
        updateVideoView()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Logger.d(TAG, "surfaceDestroyed")
        stopVideo()
        // Returning true lets TextureView release the SurfaceTexture right away, which is why the
        // feed is stopped first.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun start() {
        Logger.d(TAG, "startVideoViewIncoming")
        updateVideoView()
    }

    override fun stop() {
        if (sipService.hasCurrentCall()) {
            // The feed is first pointed at a null surface so it no longer targets the view, then
            // stopped.
            setVideoIncomeFeed(null)
            stopVideo()
            Logger.d(TAG, "stopVideoViewIncoming")
        }
    }

    override fun toggleMute(): Boolean {
        return sipService.getCurrentCall().toggleIncomingVideoMute()
    }

    override fun videoTextureViewIsAvailable(): Boolean {
        // False while no view has been set, without touching the `!!` paths.
        return if (incomingVideo != null && incomingVideo!!.isAvailable) {
            true
        } else {
            false
        }
    }
}
