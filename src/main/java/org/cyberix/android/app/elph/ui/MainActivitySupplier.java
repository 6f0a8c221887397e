/*
 * A zero-argument Kotlin lambda that returns MainActivity.supplyFirst for kind 0 and supplySecond
 * for any other kind, with no activity instance needed.
 */
package org.cyberix.android.app.elph.ui;

import kotlin.jvm.functions.Function0;

public final class MainActivitySupplier implements Function0 {
    public final int mKind;
    public MainActivitySupplier(int kind) {
        mKind = kind;
    }

    @Override
    public final Object invoke() {
        switch (mKind) {
            case 0:
                return MainActivity.supplyFirst();
            default:
                return MainActivity.supplySecond();
        }
    }
}
