package org.cyberix.android.app.elph.ui.util;

public final class VisibilityUtilKt {
    /**
     * true gives VISIBLE (0) and false gives GONE (8). INVISIBLE is never returned.
     */
    public static final int getVisibility(boolean $this$getVisibility) {
        return $this$getVisibility ? 0 : 8;
    }

    // INVISIBLE (4) and GONE (8) become VISIBLE (0), anything else becomes GONE
    public static final int getReversedVisibility(int $this$getReversedVisibility) {
        return $this$getReversedVisibility == 4 || $this$getReversedVisibility == 8 ? 0 : 8;
    }
}
