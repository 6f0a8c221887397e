/*
 * Local camera preview sized as a thumbnail: its height is an eighth of the display height, and
 * its width follows the video size's aspect ratio. Landscape reuses the same sizing. Full-screen
 * sizing is replaced with nothing, so full-screen mode has no effect on this view's size. The
 * drawn frame can be mirrored horizontally.
 */
package org.cyberix.android.app.elph.ui.view.video;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewVideoView extends VideoTextureView {

    public PreviewVideoView(Context context) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    public PreviewVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    public PreviewVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    public PreviewVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void setFullScreenParam() {
    }

    @Override
    public void setLandNormalSizeParam() {
        setNormalSizeParam();
    }

    @Override
    public void setNormalSizeParam() {
        // For a display height of 2400 this gives 300; with a 640x480 video the width is
        // 300*640/480 = 400. Multiplying before dividing means only the final quotient is
        // truncated.
        getLayoutParams().height = getDisplay().getHeight() / 8;
        getLayoutParams().width = (getLayoutParams().height * getVideoSize().getWidth() / getVideoSize().getHeight());
    }

    public final void setSurfacePreviewCameraMatrix(boolean mirror) {
        Matrix matrix = new Matrix();
        if (mirror) {
            // A scale of -1 flips x around the origin, which moves the image to negative x;
            // translating by the current width brings it back into view. The width is read at call
            // time, so it is 0 before the view's first layout.
            matrix.setScale(-1F, 1F);
            matrix.postTranslate(getWidth(), 0F);
            setTransform(matrix);
        } else {
            // An identity matrix removes any mirroring applied earlier.
            setTransform(matrix);
        }
    }
}
