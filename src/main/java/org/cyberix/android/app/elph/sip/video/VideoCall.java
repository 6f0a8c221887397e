/*
 * Contract for a video stream tied to a texture view: it reacts to surface and view-state events
 * and supports attaching, refreshing, teardown and mute.
 */
package org.cyberix.android.app.elph.sip.video;

import android.view.TextureView;

import org.cyberix.android.app.elph.ui.view.video.VideoTextureView;

public interface VideoCall extends TextureView.SurfaceTextureListener, VideoTextureView.StateVideoListener {
    void setVideoView(VideoTextureView videoTextureView);

    void updateVideoView();

    void videoDestroyed();

    boolean videoTextureViewIsAvailable();

    boolean toggleMute();
}
