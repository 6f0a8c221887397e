/*
 * Adds a text watcher to an EditText that forwards each text change to one callback as a String,
 * leaving the before and after hooks empty.
 */
package org.cyberix.android.app.chats.util.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extension, that delegates text change event
 */
public final class EditTextExtKt {
    public static final void addSimpleTextWatcher(@NotNull EditText editText, @NotNull Function1 onTextChanged) {
        Intrinsics.checkNotNullParameter(editText, "<this>");
        Intrinsics.checkNotNullParameter(onTextChanged, "onTextChanged");
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(@Nullable Editable s) {
            }

            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                // String.valueOf turns a null sequence into the text "null" instead of passing
                // null, so the callback always receives a non-null String.
                onTextChanged.invoke(String.valueOf(s));
            }
        });
    }

}
