package org.cyberix.android.app.elph.ui.dialer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** One key of the in-call keypad; its text is the digit it sends. */
public class DialpadButton extends AppCompatButton {
    public DialpadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
