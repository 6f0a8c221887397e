/*
 * Sizes the remote video surface from the display's dimensions. Both size methods build a source
 * rectangle from the display, with width and height swapped for landscape. setIncomingParam scales
 * that source into a target with the display's height and width swapped, then writes the target's
 * mapped edges into the layout params. Full-screen handling is inherited.
 */
package org.cyberix.android.app.elph.ui.view.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class IncomingVideoView extends VideoTextureView {

    public IncomingVideoView(Context context) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IncomingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IncomingVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IncomingVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * START scales uniformly by the smaller of the two axis ratios and aligns to the top-left, and
     * the target is then mapped through that same scale. For a 1080x2400 display in portrait, the
     * source is 1080x2400, the target is 2400x1080 and the scale is min(2400/1080, 1080/2400) =
     * 0.45, giving width 1080 and height 486. In landscape the source equals the target, so the
     * scale is 1 and the size is 2400x1080.
     */
    private final void setIncomingParam(RectF screenF2) {
        RectF vsdF = new RectF();
        Matrix matrix = new Matrix();
        vsdF.set(0F, 0F, getDisplay().getHeight(), getDisplay().getWidth());
        matrix.setRectToRect(screenF2, vsdF, Matrix.ScaleToFit.START);
        matrix.mapRect(vsdF);

        // The int casts truncate the fractional pixels.
        getLayoutParams().height = (int) vsdF.bottom;
        getLayoutParams().width = (int) vsdF.right;
    }

    @Override
    public void setLandNormalSizeParam() {
        RectF screenF2 = new RectF();
        screenF2.set(0, 0, getDisplay().getHeight(), getDisplay().getWidth());
        setIncomingParam(screenF2);
    }

    @Override
    public void setNormalSizeParam() {
        RectF screenF2 = new RectF();
        screenF2.set(0, 0, getDisplay().getWidth(), getDisplay().getHeight());
        setIncomingParam(screenF2);
    }
}
