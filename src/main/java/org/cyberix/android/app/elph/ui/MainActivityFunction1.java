/*
 * Adapts a Kotlin single-argument lambda to one of three MainActivity handlers. mKind picks the
 * handler and also fixes how the stored callback and the argument are cast.
 */
package org.cyberix.android.app.elph.ui;

import android.view.KeyEvent;

import chat.rocket.core.model.Myself;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.functions.Function1;

/**
 * Лямбда с одним аргументом; вариант задаёт mKind.
 */
public final class MainActivityFunction1 implements Function1 {
    public final int mKind;
    public final KeyEvent.Callback self;
    public MainActivityFunction1(KeyEvent.Callback callback, int kind) {
        mKind = kind;
        self = callback;
    }

    @Override
    public final Object invoke(Object value) {
        switch (mKind) {
            case 0:
                // Kinds 0 and 1 need self to be a MainActivity. Every other kind needs a
                // BottomNavigationView and an Integer argument. A mismatch fails with
                // ClassCastException only when invoke runs.
                return MainActivity.handleMyself((MainActivity) self, (Myself) value);
            case 1:
                return MainActivity.handleBoolean((MainActivity) self, (Boolean) value);
            default:
                return MainActivity.handleNavItem((BottomNavigationView) self, (Integer) value);
        }
    }
}
