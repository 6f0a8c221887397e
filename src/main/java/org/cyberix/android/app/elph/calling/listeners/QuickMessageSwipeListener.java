/*
 * Base touch listener that holds touch-tracking fields for subclasses; by default onTouch returns
 * false, so it consumes no touch events.
 */
package org.cyberix.android.app.elph.calling.listeners;

import android.view.MotionEvent;
import android.view.View;

public abstract class QuickMessageSwipeListener  implements View.OnTouchListener {
    protected Float touchX = -1F;
    protected Float touchY = -1F;
    protected Float IS_CLICK_RANGE = 10F;
    protected Float lastYPoint = 0F;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
