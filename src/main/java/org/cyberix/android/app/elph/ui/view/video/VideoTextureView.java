/*
 * Base texture view that keeps its layout size in step with full-screen, orientation and
 * visibility changes. setOrientation and setFullScreen both run onChangeSettings, which fills in a
 * default video size, applies the full-screen params when enabled, picks portrait or landscape
 * sizing through overridable methods, and requests layout. setKeepFullScreen sets a flag that
 * makes orientation sizing skip, so the full-screen params stay in place. Visibility changes set
 * the pause flag and call the listener's stop or start.
 */
package org.cyberix.android.app.elph.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.elph.sip.video.VideoUtilKt;
import org.cyberix.android.app.elph.utils.VideoSize;
import org.cyberix.android.app.logging.Logger;

public class VideoTextureView extends TextureView {

    private final String TAG = "VideoTextureView";

    /**
     * Raw value from setOrientation; VideoUtilKt decides whether it counts as portrait and which
     * rotation angle it maps to.
     */
    private int orientation;

    private VideoSize videoSize;

    private boolean fullScreen;

    /**
     * When true, setCurrentOrientationParam returns at once and leaves the current params
     * untouched.
     */
    private boolean keepScreenSizes;

    private boolean keepOrientation;

    private StateVideoListener stateVideoListener;

    private boolean pause;

    public VideoTextureView(Context context) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Orientation sizing runs after the full-screen params, so it replaces them unless
     * keepScreenSizes is set.
     */
    private final void onChangeSettings() {
        if (videoSize == null) {
            // Filled before any sizing method runs, because PreviewVideoView divides by this
            // size's dimensions.
            videoSize = VideoSize.Companion.getSupportedSize(1);
        }
        if (fullScreen) {
            setFullScreenParam();
        }
        setCurrentOrientationParam();
        requestLayout();
    }

    private final int getOrientation() {
        return orientation;
    }

    public final VideoSize getVideoSize() {
        return videoSize;
    }

    public final boolean isKeepScreenSizes() {
        return keepScreenSizes;
    }

    public final boolean isPause() {
        return pause;
    }

    public void setCurrentOrientationParam() {
        if (isKeepScreenSizes()) return;
        if (VideoUtilKt.isPortrait(getOrientation())) {
            setNormalSizeParam();
        } else {
            setLandNormalSizeParam();
        }
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        onChangeSettings();
    }

    /**
     * The params are changed in place; they take effect through the requestLayout call in
     * onChangeSettings.
     */
    public void setFullScreenParam() {
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public final void setKeepFullScreen(boolean keepScreenSizes) {
        this.keepScreenSizes = keepScreenSizes;
        // Setting the flag first means onChangeSettings already sees it and skips orientation
        // sizing.
        setFullScreen(keepScreenSizes);
    }

    public void setLandNormalSizeParam() {
        // Width and height are swapped to match the rotation that setOrientation applies.
        getLayoutParams().width = getMinimumHeight();
        getLayoutParams().height = getMinimumWidth();
    }

    public void setNormalSizeParam() {
        getLayoutParams().width = getMinimumWidth();
        getLayoutParams().height = getMinimumHeight();
    }

    public final void setOrientation(int orientation) {
        if (keepOrientation) return;
        this.orientation = orientation;
        // The rotation is applied before the resize in onChangeSettings.
        setRotation(VideoUtilKt.getAppropriateAngle(orientation));
        onChangeSettings();
    }

    public final void setPauseUpdate(boolean pause) {
        this.pause = pause;
    }

    public final void setStateVideoListener(StateVideoListener stateVideoListener) {
        this.stateVideoListener = stateVideoListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Repeating the current value does nothing, so the listener only hears about real changes.
        // Any value other than VISIBLE, such as INVISIBLE or GONE, counts as paused.
        if (visibility == getVisibility()) return;
        super.setVisibility(visibility);
        Logger.d(TAG, "Changing visibility to " + visibility);
        pause = visibility != VISIBLE;
        if (pause) {
            StateVideoListener stateVideoListener = this.stateVideoListener;
            if (stateVideoListener != null) {
                stateVideoListener.stop();
            }
        } else {
            StateVideoListener stateVideoListener = this.stateVideoListener;
            if (stateVideoListener != null) {
                stateVideoListener.start();
            }
        }
    }

    /**
     * Notified on visibility changes, with start when the view becomes VISIBLE and stop otherwise.
     */
    public interface StateVideoListener {
        void start();

        void stop();
    }
}
