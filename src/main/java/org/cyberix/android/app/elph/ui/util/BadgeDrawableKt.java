package org.cyberix.android.app.elph.ui.util;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BadgeDrawableKt {
    /**
     * Shows nbUnreadNews on the badge of menu item id and hides the badge when the count is 0.
     * Offsets are fixed at 10 vertical and 12 horizontal.
     */
    public static final void initUnreadBadge(BottomNavigationView $this$initUnreadBadge, int id, int nbUnreadNews) {
        BadgeDrawable orCreateBadge = $this$initUnreadBadge.getOrCreateBadge(id);
        // Cap the displayed number at 99
        // The limit is rewritten only when it differs, so repeated calls skip that work.
        if (orCreateBadge.getMaxNumber() != 99) {
            orCreateBadge.setMaxNumber(99);
        }
        $this$initUnreadBadge.getOrCreateBadge(id).setNumber(nbUnreadNews);
        $this$initUnreadBadge.getOrCreateBadge(id).setVisible(nbUnreadNews != 0);
        $this$initUnreadBadge.getOrCreateBadge(id).setVerticalOffset(10);
        $this$initUnreadBadge.getOrCreateBadge(id).setHorizontalOffset(12);
        BadgeDrawable orCreateBadge2 = $this$initUnreadBadge.getOrCreateBadge(id);
        orCreateBadge2.setLargeFontVerticalOffsetAdjustment(11);
    }
}
