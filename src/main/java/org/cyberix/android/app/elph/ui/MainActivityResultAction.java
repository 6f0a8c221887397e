/*
 * Keeps an activity result's request code and data so that a later single-argument callback can
 * pass them, together with its Integer argument, to one of three MainActivity result handlers
 * chosen by mKind.
 */
package org.cyberix.android.app.elph.ui;

import android.content.Intent;

import kotlin.jvm.functions.Function1;

public final class MainActivityResultAction implements Function1 {
    public final int mKind;
    public final MainActivity self;

    public MainActivityResultAction(MainActivity activity, int requestCode, Intent data, int kind) {
        super();
        mKind = kind;
        self = activity;
        mRc = requestCode;
        mData = data;
    }

    /**
     * Both are set once, so every invocation forwards the same code and intent.
     */
    public final int mRc;
    public final Intent mData;

    @Override
    public final Object invoke(Object value) {
        // Kinds 0 and 1 have their own handler; any other value goes to handleResult2.
        switch (mKind) {
            case 0:
                return MainActivity.handleResult0(self, mRc, mData, (Integer) value);
            case 1:
                return MainActivity.handleResult1(self, mRc, mData, (Integer) value);
            default:
                return MainActivity.handleResult2(self, mRc, mData, (Integer) value);
        }
    }
}
