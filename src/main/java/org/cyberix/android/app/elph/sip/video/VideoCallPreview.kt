/*
 * Shows the outgoing camera video of the service's current call on a PreviewVideoView. As with the
 * incoming video, the surface callbacks and start() go through updateVideoView. updateVideoView
 * starts the preview feed only for a video call whose preview is not muted, then sets the view's
 * matrix according to the front or back camera. stop(), videoDestroyed and surface destruction
 * stop the preview feed, guarded by hasCurrentCall. Start and stop failures are logged, while
 * toggleMute turns any failure into a RuntimeException.
 */
package org.cyberix.android.app.elph.sip.video

import android.graphics.SurfaceTexture
import android.view.Surface
import org.cyberix.android.app.elph.sip.SipCall
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.ui.view.video.PreviewVideoView
import org.cyberix.android.app.elph.ui.view.video.VideoTextureView
import org.cyberix.android.app.logging.Logger
import org.pjsip.pjsua2.VideoPreviewOpParam
import org.pjsip.pjsua2.VideoWindowHandle

class VideoCallPreview(sipService: SipService, view: PreviewVideoView? = null) : VideoCall {

    private val TAG: String = "VideoCallPreview"
    /**
     * Stays null until given by the constructor or setVideoView; updateVideoView dereferences it
     * with `!!`.
     */
    private var previewVideo: PreviewVideoView? = null
    private val sipService: SipService

    init {
        this.sipService = sipService
        previewVideo = view
    }

    override fun setVideoView(videoTextureView: VideoTextureView) {
        // Unchecked cast: passing any other VideoTextureView subtype throws ClassCastException.
        previewVideo = videoTextureView as PreviewVideoView
    }


    /**
     * показ сделанных device видео
     *  используется для вывода на дисплей исходящего видео
     * создаем для платформы андроид отображение до видео device
     */
    private fun setVideoPreviewFeed(surface: Surface?) {
        setWindowHandle(surface)
        try {
            Logger.i(TAG, "Starting preview video feed")
            sipService.getCurrentCall().startPreviewVideoFeed(surface)
        } catch (e: Exception) {
            Logger.e(TAG, "Start video preview error:", e)
        }
    }

    private fun setWindowHandle(surface: Surface?) {
        val wh = VideoWindowHandle()
        wh.getHandle().window = surface
        val param = VideoPreviewOpParam()
        param.window = wh
    }

    private fun stopVideo() {
        try {
            // With no current call, stopping is a no-op rather than an error from getCurrentCall.
            if (sipService.hasCurrentCall()) {
                sipService.getCurrentCall().stopPreviewVideoFeed()
            }
        } catch (e: Exception) {
            Logger.e(TAG, "stopVideo error:", e)
        }
    }

    override fun videoDestroyed() {
        Logger.d(TAG, "VideoCallPreview: destroy")
        stopVideo()
    }

    override fun updateVideoView() {
        Logger.d(TAG, "VideoCallPreview: update")
        // A paused or unavailable view leaves the preview untouched until a later update.
        if (sipService.hasCurrentCall() && previewVideo!!.isAvailable && !previewVideo!!.isPause) {
            val currentCall: SipCall = sipService.getCurrentCall()
            // Unlike the incoming side, a video conference alone is not enough: the call must be a
            // video call with the preview not muted.
            if (currentCall.isVideoCall && !currentCall.isPreviewVideoMute) {
                val surfaceTexture: SurfaceTexture = previewVideo!!.getSurfaceTexture()!!
                setVideoPreviewFeed(Surface(surfaceTexture))
                // Read after the feed starts, so the view's matrix follows the camera the call
                // currently reports; per the comment below, front-camera output is flipped.
                val isFrontCamera: Boolean = currentCall.isFrontCamera
                //разворачиваем поток с фронтальной камеры
                previewVideo!!.setSurfacePreviewCameraMatrix(isFrontCamera)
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

    /**
     * Returning true lets TextureView release the texture, so the feed is stopped before that.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Logger.d(TAG, "surfaceDestroyed")
        stopVideo()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun start() {
        Logger.d(TAG, "startVideoViewIncoming")
        updateVideoView()
    }

    /**
     * Unlike the incoming side, no null surface is passed first; only the preview feed is stopped.
     */
    override fun stop() {
        if (sipService.hasCurrentCall()) {
            stopVideo()
            Logger.d(TAG, "stopVideoViewIncoming")
        }
    }

    override fun toggleMute(): Boolean {
        return try {
            sipService.getCurrentCall().togglePreviewVideoMute()
        } catch (e: Exception) {
            // Every failure is rethrown unchecked, so the caller sees an exception rather than a
            // false result.
            throw RuntimeException(e)
        }
    }

    override fun videoTextureViewIsAvailable(): Boolean {
        // False while no view has been set, so this can be checked without risking the `!!` in
        // updateVideoView.
        return if (previewVideo != null && previewVideo!!.isAvailable) {
            true
        } else {
            false
        }
    }
}
