/*
 * Declares four int constants, checked at compile time through the IntDef annotation, and a parser
 * that maps raw ints onto them.
 */
package org.cyberix.android.app.chats.util.view;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        AutoResetMode.UNDER,
        AutoResetMode.OVER,
        AutoResetMode.ALWAYS,
        AutoResetMode.NEVER
})
public @interface AutoResetMode {

  int UNDER = 0;
  int OVER = 1;
  int ALWAYS = 2;
  int NEVER = 3;

  class Parser {

    @AutoResetMode
    public static int fromInt(int autoResetMode) {
      switch (autoResetMode) {
        case OVER: return OVER;
        case ALWAYS: return ALWAYS;
        case NEVER: return NEVER;
        // Any value outside zero to three falls back to UNDER, so the parser never returns an
        // unlisted constant.
        case UNDER:
        default: return UNDER;
      }
    }
  }
}
