/*
 * Drives the local camera preview of the service's conference call onto a preview view.
 * updateVideoView is the one path that starts the feed. It needs a conference call, an available
 * and unpaused view, and a video conference. It then gives the call a new Surface and sets the
 * view's camera matrix from the call's front-camera flag. Surface loss, stop and videoDestroyed
 * stop the preview feed and log any errors. setVideoView must run before any update, because the
 * view is then used without a null check.
 */
package org.cyberix.android.app.elph.sip.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.cyberix.android.app.elph.sip.SipCall;
import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.elph.ui.view.video.PreviewVideoView;
import org.cyberix.android.app.elph.ui.view.video.VideoTextureView;
import org.cyberix.android.app.logging.Logger;
import org.pjsip.pjsua2.VideoPreviewOpParam;
import org.pjsip.pjsua2.VideoWindowHandle;

public final class VideoConferencePreview implements VideoCall {
    private final String TAG;
    /**
     * Set only by setVideoView, whose cast requires a PreviewVideoView.
     */
    private PreviewVideoView previewVideo;
    private final SipService sipService;

    public VideoConferencePreview(SipService sipService) {
        super();
        this.sipService = sipService;
        this.TAG = "VideoConferencePreview";
    }

    private final void setVideoPreviewFeed(Surface surface) {
        // Runs outside the try, so an exception here escapes before the feed start is attempted.
        setWindowHandle(surface);
        try {
            Logger.i(this.TAG, "Starting preview video feed");
            this.sipService.getConferenceCall().startPreviewVideoFeed(surface);
        } catch (Exception e) {
            Logger.e(this.TAG, "Start video preview error:", e);
        }
    }

    private final void setWindowHandle(Surface surface) {
        VideoWindowHandle videoWindowHandle = new VideoWindowHandle();
        videoWindowHandle.getHandle().setWindow(surface);
        new VideoPreviewOpParam().setWindow(videoWindowHandle);
    }

    private final void stopVideo() {
        try {
            if (this.sipService.hasConferenceCall()) {
                this.sipService.getConferenceCall().stopPreviewVideoFeed();
            }
        } catch (Exception e) {
            Logger.e(this.TAG, "stopVideo error:", e);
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
        // Returning true lets TextureView release the SurfaceTexture once the preview feed has
        // been stopped.
        stopVideo();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Logger.d(this.TAG, "surfaceChanged width:" + width + " height: " + height);
        updateVideoView();
    }

    @Override
    public void setVideoView(VideoTextureView videoTextureView) {
        this.previewVideo = (PreviewVideoView) videoTextureView;
    }

    @Override
    public void start() {
        Logger.d(this.TAG, "startVideoViewIncoming");
        updateVideoView();
    }

    @Override
    public void stop() {
        // Only stops the preview feed; unlike the incoming stream, it does not first point the
        // feed at a null surface.
        if (this.sipService.hasConferenceCall()) {
            stopVideo();
            Logger.d(this.TAG, "stopVideoViewIncoming");
        }
    }

    @Override
    public boolean toggleMute() {
        try {
            // Any exception from the toggle is rethrown inside a RuntimeException, so the
            // interface method needs no throws clause.
            return this.sipService.getConferenceCall().togglePreviewVideoMute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void updateVideoView() {
        Logger.d(this.TAG, "VideoConferencePreview: update");
        if (this.sipService.hasConferenceCall()) {
            PreviewVideoView previewVideoView = this.previewVideo;
            if (previewVideoView.isAvailable()) {
                PreviewVideoView previewVideoView2 = this.previewVideo;
                if (!previewVideoView2.isPause()) {
                    SipCall call = this.sipService.getConferenceCall();
                    if (call.isVideoConference()) {
                        PreviewVideoView previewVideoView3 = this.previewVideo;
                        SurfaceTexture surfaceTexture = previewVideoView3.getSurfaceTexture();
                        setVideoPreviewFeed(new Surface(surfaceTexture));
                        PreviewVideoView previewVideoView4 = this.previewVideo;
                        // The matrix is reapplied after each feed start, including on size
                        // changes, using call.isFrontCamera as the flag, so a camera switch is
                        // picked up by this class on its next update.
                        previewVideoView4.setSurfacePreviewCameraMatrix(call.isFrontCamera());
                    }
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
        PreviewVideoView previewVideoView = this.previewVideo;
        boolean available = false;
        // Handles null and returns false until setVideoView has run.
        if (previewVideoView != null) {
            available = previewVideoView.isAvailable();
        }
        return available;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
