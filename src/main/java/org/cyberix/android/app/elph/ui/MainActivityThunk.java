/*
 * Binds a MainActivity to a zero-argument lambda. Kinds 0, 1 and 2 call their matching callAction
 * method, and any other value calls callAction3, each with the bound activity.
 */
package org.cyberix.android.app.elph.ui;

import kotlin.jvm.functions.Function0;

/**
 * Вызов одной из лямбд MainActivity без аргументов; вариант задаёт mKind.
 */
public final class MainActivityThunk implements Function0 {
    public final int mKind;
    public final MainActivity self;
    public MainActivityThunk(MainActivity activity, int kind) {
        mKind = kind;
        self = activity;
    }

    @Override
    public final Object invoke() {
        switch (mKind) {
            case 0:
                return MainActivity.callAction0(self);
            case 1:
                return MainActivity.callAction1(self);
            case 2:
                return MainActivity.callAction2(self);
            default:
                return MainActivity.callAction3(self);
        }
    }
}
