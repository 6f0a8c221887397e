/*
 * Text input view that adds a way to insert a string at the cursor without disturbing the
 * surrounding text.
 */
package org.cyberix.android.app.elph.ui.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.Intrinsics;

public final class MessageTextField extends AppCompatEditText {

    public static final int $stable = 0;

    public MessageTextField(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A null context or attribute set throws here.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    /**
     * Вставляет строку в поле ввода
     *
     *@param string строка
     */
    public final void insertString(String string) {
        Editable text;

        Intrinsics.checkNotNullParameter(string, "string");
        text = getText();

        if (text == null) {
            return;
        }
        // Uses the selection start, so a selected range is kept and the string lands before it.
        text.insert(getSelectionStart(), string);
    }

}
