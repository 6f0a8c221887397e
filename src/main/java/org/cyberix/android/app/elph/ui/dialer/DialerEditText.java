/*
 * Edit field for dialled digits that keeps the soft keyboard hidden. After each focus change and
 * each touch, it hides the keyboard if the input method is active for this view. Touch handling
 * still runs first, so focus and cursor placement work as usual.
 */
package org.cyberix.android.app.elph.ui.dialer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class DialerEditText extends AppCompatEditText {

    public DialerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // getSystemService may return null, so the check guards the lookup.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (inputMethodManager.isActive(this)) {
                // The keyboard is hidden through the application window token with no flags.
                inputMethodManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super runs first, because that processing can bring up the keyboard; the hide that
        // follows then undoes it, and super's result is still returned.
        boolean superValue = super.onTouchEvent(event);

        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (inputMethodManager.isActive(this)) {
                inputMethodManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
            }
        }
        return superValue;
    }
}
