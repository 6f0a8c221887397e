package org.cyberix.android.app.elph.ui.util;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BadgeDrawableKt {
    /**
     * Shows nbUnreadNews on the badge of menu item id and hides the badge when the count is 0.
     * Offsets are fixed at 10 vertical and 12 horizontal.
     */
    public static final void initUnreadBadge(BottomNavigationView bottomNavigation, int id, int nbUnreadNews) {
        BadgeDrawable badge = bottomNavigation.getOrCreateBadge(id);
        // Cap the displayed number at 99
        // The limit is rewritten only when it differs, so repeated calls skip that work.
        if (badge.getMaxNumber() != 99) {
            badge.setMaxNumber(99);
        }
        bottomNavigation.getOrCreateBadge(id).setNumber(nbUnreadNews);
        bottomNavigation.getOrCreateBadge(id).setVisible(nbUnreadNews != 0);
        bottomNavigation.getOrCreateBadge(id).setVerticalOffset(10);
        bottomNavigation.getOrCreateBadge(id).setHorizontalOffset(12);
        bottomNavigation.getOrCreateBadge(id).setLargeFontVerticalOffsetAdjustment(11);
    }
}
