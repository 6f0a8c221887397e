package org.cyberix.android.app.chats.util.activity;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsControllerCompat$Impl23;
import androidx.core.view.WindowInsetsControllerCompat$Impl26;
import androidx.core.view.WindowInsetsControllerCompat$Impl30;
import androidx.paging.LoadStates$Companion;
import androidx.paging.Pager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.UnsignedKt;

import org.cyberix.android.app.elph.ui.MainActivity;
import org.cyberix.android.app.ip_phone.R;

public final class ActivityExtensionsKt {
    /**
     * Goes fullscreen. It hides the system bars, then the toolbar view and both kinds of action
     * bar.
     */
    public static final void hideSystemBars(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "<this>");
        if (Build.VERSION.SDK_INT >= 30) {
            // false lets the window content extend under the system bar areas.
            UnsignedKt.setDecorFitsSystemWindows(mainActivity.getWindow(), false);
            Window window = mainActivity.getWindow();
            View container = mainActivity.findViewById(R.id.container);
            Pager pager = new Pager(container);
            LoadStates$Companion controller;
            if (Build.VERSION.SDK_INT >= 30) {
                WindowInsetsControllerCompat$Impl30 impl30 = new WindowInsetsControllerCompat$Impl30(window.getInsetsController(), pager);
                controller = impl30;
                impl30.mWindow = window;
            } else if (Build.VERSION.SDK_INT >= 26) {
                controller = new WindowInsetsControllerCompat$Impl26(window, pager);
            } else {
                controller = new WindowInsetsControllerCompat$Impl23(window, pager);
            }
            controller.hide$1();
            controller.setSystemBarsBehavior();
        } else {
            // Below API 30 the controller comes from the decor view and may be null. In that case
            // the method returns before the toolbar and action bars are touched.
            WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(mainActivity.getWindow().getDecorView());
            if (insetsController == null) {
                return;
            }
            LoadStates$Companion impl = insetsController.mImpl;
            impl.setSystemBarsBehavior();
            impl.hide$1();
        }
        Toolbar toolbar = mainActivity.findViewById(R.id.toolbar);
        Intrinsics.checkNotNull(toolbar);
        // 8 is View.GONE, so the toolbar also gives up its layout space.
        toolbar.setVisibility(8);
        // Both the framework and AppCompat action bars are hidden. Either may be null, so each is
        // checked on its own.
        android.app.ActionBar actionBar = mainActivity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ActionBar supportActionBar = mainActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    /**
     * Reverses hideSystemBars by restoring the system bars, the toolbar and both action bars.
     */
    public static final void showSystemBars(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "<this>");
        if (Build.VERSION.SDK_INT >= 30) {
            // true makes the window lay its content out inside the system bars again.
            UnsignedKt.setDecorFitsSystemWindows(mainActivity.getWindow(), true);
            Window window = mainActivity.getWindow();
            View container = mainActivity.findViewById(R.id.container);
            Pager pager = new Pager(container);
            LoadStates$Companion controller;
            if (Build.VERSION.SDK_INT >= 30) {
                WindowInsetsControllerCompat$Impl30 impl30 = new WindowInsetsControllerCompat$Impl30(window.getInsetsController(), pager);
                controller = impl30;
                impl30.mWindow = window;
            } else {
                controller = Build.VERSION.SDK_INT >= 26 ? new WindowInsetsControllerCompat$Impl26(window, pager) : new WindowInsetsControllerCompat$Impl23(window, pager);
            }
            // 7 is WindowInsetsCompat.Type.systemBars(), the union of status bars (1), navigation
            // bars (2) and caption bar (4).
            controller.show(7);
        } else {
            WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(mainActivity.getWindow().getDecorView());
            if (insetsController == null) {
                return;
            }
            LoadStates$Companion impl = insetsController.mImpl;
            // On this path a null controller also leaves the toolbar and action bars hidden,
            // because the method returns earlier.
            impl.setSystemBarsBehavior();
            impl.show(7);
        }
        Toolbar toolbar = mainActivity.findViewById(R.id.toolbar);
        Intrinsics.checkNotNull(toolbar);
        // 0 is View.VISIBLE.
        toolbar.setVisibility(0);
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
