package org.cyberix.android.app.elph.ui.util;

import android.view.View;

public final class VisibilityUtilKt {
    /**
     * true gives VISIBLE (0) and false gives GONE (8). INVISIBLE is never returned.
     */
    public static final int getVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    // INVISIBLE (4) and GONE (8) become VISIBLE (0), anything else becomes GONE
    public static final int getReversedVisibility(int visibility) {
        return visibility == View.INVISIBLE || visibility == View.GONE ? View.VISIBLE : View.GONE;
    }
}
