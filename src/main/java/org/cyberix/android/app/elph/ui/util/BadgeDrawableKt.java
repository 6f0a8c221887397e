package org.cyberix.android.app.elph.ui.util;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeState;
import com.google.android.material.badge.BadgeState$State;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BadgeDrawableKt {
    /**
     * Shows nbUnreadNews on the badge of menu item id and hides the badge when the count is 0.
     * Offsets are fixed at 10 vertical and 12 horizontal.
     */
    public static final void initUnreadBadge(BottomNavigationView $this$initUnreadBadge, int id, int nbUnreadNews) {
        BadgeDrawable orCreateBadge = $this$initUnreadBadge.getOrCreateBadge(id);
        // Cap the displayed number at 99
        BadgeState state = orCreateBadge.state;
        BadgeState$State currentState = state.currentState;
        // The limit is rewritten and remeasured only when it differs, so repeated calls skip that
        // work.
        if (currentState.maxNumber != 99) {
            state.overridingState.maxNumber = 99;
            currentState.maxNumber = 99;
            orCreateBadge.onMaxBadgeLengthUpdated();
        }
        $this$initUnreadBadge.getOrCreateBadge(id).setNumber(nbUnreadNews);
        $this$initUnreadBadge.getOrCreateBadge(id).setVisible(nbUnreadNews != 0);
        $this$initUnreadBadge.getOrCreateBadge(id).setVerticalOffset(10);
        $this$initUnreadBadge.getOrCreateBadge(id).setHorizontalOffset(12);
        BadgeDrawable orCreateBadge2 = $this$initUnreadBadge.getOrCreateBadge(id);
        BadgeState state2 = orCreateBadge2.state;
        // Set in both the overriding and the current state, like the max number above. Bounds are
        // then recomputed so the change takes effect.
        state2.overridingState.largeFontVerticalOffsetAdjustment = 11;
        state2.currentState.largeFontVerticalOffsetAdjustment = 11;
        orCreateBadge2.updateCenterAndBounds();
    }
}
