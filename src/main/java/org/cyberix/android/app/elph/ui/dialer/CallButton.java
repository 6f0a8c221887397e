/*
 * Image button with two looks. fadeOut dims it to 30% alpha, hides its background and disables
 * clicks; fadeIn restores full opacity, background alpha 255 and clicks.
 */
package org.cyberix.android.app.elph.ui.dialer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class CallButton extends AppCompatImageButton {

    public CallButton(Context context) {
        this(context, null);
    }

    public CallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void fadeOut() {
        setAlpha(0.3f);
        // This requires a background drawable: with none, getBackground returns null and this call
        // throws.
        getBackground().setAlpha(0);
        setEnabled(false);
    }


    public void fadeIn() {
        setAlpha(1f);
        getBackground().setAlpha(255);
        setEnabled(true);
    }

}
