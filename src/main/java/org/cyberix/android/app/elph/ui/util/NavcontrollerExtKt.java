/*
 * Ties a NavController to a BottomNavigationView in both directions, assuming each menu item id
 * equals its destination id. A destination change selects the matching item, and selecting an item
 * navigates to that item's id. Selecting an item from code fires the item listener again, so
 * onBottomNavItemSelected skips navigation when the item already matches the current destination,
 * which ends the loop. clearBackStack is a separate helper that swallows failures.
 */
package org.cyberix.android.app.elph.ui.util;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.bottomnavigation.BottomNavigationView;


import org.cyberix.android.app.logging.Logger;

public final class NavcontrollerExtKt {
    /**
     * Static forwarders: this one passes its arguments unchanged to onBottomNavItemSelected and
     * returns its result, and the next one passes the item to onBottomNavItemReselected.
     */
    public static boolean $r8$lambda$5LU9ORs0iqU3PLS6u3WBO_pTZ4E(NavController navController, String navTag, MenuItem it) {
        return onBottomNavItemSelected(navController, navTag, it);
    }

    public static void $r8$lambda$iwkeeix_fLjHbfoC_jqHUT8CHvg(MenuItem it) {
        onBottomNavItemReselected(it);
    }

    /**
     * Passes the current destination's id, or 0 when no destination is shown, to
     * NavController.clearBackStack. Any exception thrown there is discarded.
     */
    public static final void clearBackStack(NavController navController) {
        try {
            NavDestination destination = navController.getCurrentDestination();
            navController.clearBackStack(destination != null ? destination.getId() : 0);
        } catch (Exception e) {
        }
    }

    public static final void boundWithBottomNav(NavController navController, final BottomNavigationView bottom) {
        NavController.OnDestinationChangedListener listener = new NavController.OnDestinationChangedListener() {
            @Override
            public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
                try {
                    bottom.setSelectedItemId(navDestination.getId());
                } catch (Exception e) {
                    Logger.e("MainNavigation", "Make sure menu id == fragment id");
                }
            }
        };
        // Adding the listener also syncs the bottom bar with the destination already shown.
        navController.addOnDestinationChangedListener(listener);
        bottom.setOnItemSelectedListener(it -> onBottomNavItemSelected(navController, "MainNavigation", it));
        // With a reselect listener set, the bottom bar sends taps on the already selected item
        // here instead of to the selection listener, so tapping it again causes no navigation.
        bottom.setOnItemReselectedListener(NavcontrollerExtKt::onBottomNavItemReselected);
    }

    /**
     * Returning true marks the tapped item as selected even when navigation is skipped or fails.
     * Example: while on destination A, selecting A's item (for example from the destination
     * listener) only returns true, while selecting B's item navigates to B.
     */
    private static final boolean onBottomNavItemSelected(NavController navController, String navTag, MenuItem it) {
        NavDestination current = navController.getCurrentDestination();
        if (current == null || current.getId() != it.getItemId()) {
            try {
                navController.navigate(it.getItemId(), null, null);
            } catch (Exception e) {
                Logger.e(navTag, "Make sure menu id == fragment id");
            }
        }
        return true;
    }

    private static final void onBottomNavItemReselected(MenuItem it) {
        // Reselecting the current item does nothing
    }
}
