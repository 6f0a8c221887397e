/*
 * Inflates the twelve keys and, in a single loop, labels each one and attaches a click handler.
 * The handler forwards that key's digit to whichever listener is set at click time. Array order
 * carries meaning: indexes 0 to 9 are their own digits, 10 is * and 11 is #.
 */
package org.cyberix.android.app.elph.ui.dialer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.cyberix.android.app.ip_phone.databinding.ViewKeyPadBinding;

/** The 12 keys 0-9, * and #; each press goes to the digits listener. */
public class KeyPadView extends FrameLayout {
    private Dialer.DigitsListener digitsListener;

    public KeyPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewKeyPadBinding b = ViewKeyPadBinding.inflate(LayoutInflater.from(context), this, true);
        DialpadButton[] keys = {b.dialpadButton0, b.dialpadButton1, b.dialpadButton2, b.dialpadButton3, b.dialpadButton4, b.dialpadButton5,
                b.dialpadButton6, b.dialpadButton7, b.dialpadButton8, b.dialpadButton9, b.dialpadButtonAsterisk, b.dialpadButtonHash};
        for (int i = 0; i < keys.length; i++) {
            // For example, i = 3 gives "3" and i = 11 gives "#".
            String digit = i < 10 ? String.valueOf(i) : i == 10 ? "*" : "#";
            keys[i].setText(digit);
            keys[i].setOnClickListener(v -> {
                if (digitsListener != null) digitsListener.onDigit(digit);
            });
        }
    }

    public void setDigitsListener(Dialer.DigitsListener listener) {
        digitsListener = listener;
    }
}
