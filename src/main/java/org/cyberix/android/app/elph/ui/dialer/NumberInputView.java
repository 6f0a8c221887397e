package org.cyberix.android.app.elph.ui.dialer;

import android.content.Context;
import android.util.AttributeSet;

/** The dialed digits, typed through the keypad only. */
public class NumberInputView extends DialerEditText {
    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
