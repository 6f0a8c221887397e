/*
 * Toggles full-screen mode for MainActivity. hideSystemBars lets the window draw under the status
 * and navigation bars, hides them, and hides the toolbar and any action bar; showSystemBars undoes
 * these steps. Both look up the view with id toolbar and fail the not-null check if the current
 * layout lacks it.
 */
package org.cyberix.android.app.chats.util.activity;

import android.view.View;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.elph.ui.MainActivity;
import org.cyberix.android.app.ip_phone.R;

public final class ActivityExtensionsKt {
    public static final void hideSystemBars(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "<this>");
        // Turning off decor fitting lets content lay out edge to edge instead of inside the system
        // bar insets.
        WindowCompat.setDecorFitsSystemWindows(mainActivity.getWindow(), false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(mainActivity.getWindow(), mainActivity.getWindow().getDecorView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
        // A swipe from the screen edge shows the bars for a while; they hide again on their own
        // without leaving this mode.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        Toolbar toolbar = mainActivity.findViewById(R.id.toolbar);
        Intrinsics.checkNotNull(toolbar);
        // With View.GONE the toolbar also gives up its layout space.
        toolbar.setVisibility(View.GONE);
        // Both the framework and the support action bar are checked, because either may be null
        // depending on the activity's setup.
        android.app.ActionBar actionBar = mainActivity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ActionBar supportActionBar = mainActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    public static final void showSystemBars(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "<this>");
        // Restores layout inside the system bar insets; the swipe behaviour set in hideSystemBars
        // is left as it was.
        WindowCompat.setDecorFitsSystemWindows(mainActivity.getWindow(), true);
        WindowCompat.getInsetsController(mainActivity.getWindow(), mainActivity.getWindow().getDecorView()).show(WindowInsetsCompat.Type.systemBars());
        Toolbar toolbar = mainActivity.findViewById(R.id.toolbar);
        Intrinsics.checkNotNull(toolbar);
        toolbar.setVisibility(View.VISIBLE);
        android.app.ActionBar actionBar = mainActivity.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        ActionBar supportActionBar = mainActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
    }
}
