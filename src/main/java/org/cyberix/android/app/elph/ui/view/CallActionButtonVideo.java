/*
 * Gives the view's activated and enabled flags named methods for the video call screen. disable
 * halves the alpha and enable restores full alpha, so calling setEnabled directly leaves the
 * dimming out of step with the state.
 */
package org.cyberix.android.app.elph.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Round tool button of the video call screen: activated (state_activated drawables) and disabled (dimmed) states.
 */
public class CallActionButtonVideo extends AppCompatImageButton {

    public CallActionButtonVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void activate() {
        setActivated(true);
    }

    public void deactivate() {
        setActivated(false);
    }

    public void activate(boolean isActivated) {
        setActivated(isActivated);
    }

    public void enable() {
        setEnabled(true);
        setAlpha(1.0f);
    }

    public void disable() {
        setEnabled(false);
        setAlpha(0.5f);
    }
}
