/*
 * Routes the remote video of the service's conference call onto an incoming video view.
 * Surface-ready, size-change and start events all go through updateVideoView. That method hands
 * the call a new Surface only when a conference call exists, the view is available and not paused,
 * and the call is a video conference. Surface destruction, videoDestroyed and stop end the feed,
 * and errors from the call are logged rather than thrown. setVideoView must run before any update,
 * since the view is then used without a null check.
 */
package org.cyberix.android.app.elph.sip.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.elph.ui.view.video.IncomingVideoView;
import org.cyberix.android.app.elph.ui.view.video.VideoTextureView;
import org.cyberix.android.app.logging.Logger;

public final class VideoConferenceCallIncoming implements VideoCall {
    private final String TAG;
    /**
     * Set only by setVideoView, whose cast throws ClassCastException for any VideoTextureView that
     * is not an IncomingVideoView.
     */
    private IncomingVideoView incomingVideo;
    private final SipService sipService;

    public VideoConferenceCallIncoming(SipService sipService) {
        super();
        this.sipService = sipService;
        this.TAG = "VideoConferenceCallIncoming";
    }

    /**
     * Exceptions from starting the feed are caught and logged, so callers cannot tell whether the
     * feed began.
     */
    private final void setVideoIncomeFeed(Surface surface) {
        try {
            Logger.i(this.TAG, "Starting incoming video feed");
            this.sipService.getConferenceCall().startIncomingVideoFeed(surface);
        } catch (Exception e) {
            Logger.e(this.TAG, "Start video incoming error:", e);
        }
    }

    private final void stopVideo() {
        try {
            // Skips the stop when no conference call exists, so teardown after the call is gone
            // does nothing.
            if (this.sipService.hasConferenceCall()) {
                this.sipService.getConferenceCall().stopIncomingVideoFeed();
            }
        } catch (Exception e) {
            Logger.e(this.TAG, "incomingVideo stopVideo error:", e);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.d(this.TAG, "onSurfaceTextureAvailable");
        updateVideoView();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.d(this.TAG, "surfaceDestroyed");
        stopVideo();
        // Returning true tells TextureView that it may release the SurfaceTexture once this
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Logger.d(this.TAG, "surfaceChanged width:" + width + " height: " + height);
        updateVideoView();
    }

    @Override
    public void setVideoView(VideoTextureView videoTextureView) {
        this.incomingVideo = (IncomingVideoView) videoTextureView;
    }

    @Override
    public void start() {
        Logger.d(this.TAG, "startVideoViewIncoming");
        updateVideoView();
    }

    @Override
    public void stop() {
        if (this.sipService.hasConferenceCall()) {
            // Points the feed at a null surface to detach the view and then stops it; both steps
            // log and swallow their errors.
            setVideoIncomeFeed(null);
            stopVideo();
            Logger.d(this.TAG, "stopVideoViewIncoming");
        }
    }

    @Override
    public boolean toggleMute() {
        return this.sipService.getConferenceCall().toggleIncomingVideoMute();
    }

    @Override
    public void updateVideoView() {
        Logger.d(this.TAG, "VideoConferenceCallIncoming: update");
        if (this.sipService.hasConferenceCall()) {
            IncomingVideoView incomingVideoView = this.incomingVideo;
            if (incomingVideoView.isAvailable()) {
                IncomingVideoView incomingVideoView2 = this.incomingVideo;
                if (!incomingVideoView2.isPause() && this.sipService.getConferenceCall().isVideoConference()) {
                    IncomingVideoView incomingVideoView3 = this.incomingVideo;
                    SurfaceTexture surfaceTexture = incomingVideoView3.getSurfaceTexture();
                    // Wraps the view's texture in a fresh Surface on every update, so a size
                    // change sends the feed a new Surface.
                    setVideoIncomeFeed(new Surface(surfaceTexture));
                }
            }
        }
    }

    @Override
    public void videoDestroyed() {
        Logger.d(this.TAG, "destroy");
        stopVideo();
    }

    @Override
    public boolean videoTextureViewIsAvailable() {
        IncomingVideoView incomingVideoView = this.incomingVideo;
        boolean available = false;
        // Unlike updateVideoView, this check handles null and returns false until setVideoView has
        // run.
        if (incomingVideoView != null) {
            available = incomingVideoView.isAvailable();
        }
        return available;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
