/*
 * Routes a dialog button press to one of three static handlers chosen by mKind. Each handler
 * receives the captured activity, the dialog and the pressed button index.
 */
package org.cyberix.android.app.elph.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Обработчик нажатий в диалогах; вариант задаёт mKind.
 */
public final class MainActivityClickHandler implements DialogInterface.OnClickListener {
    public final int mKind;
    public final Activity self;
    public MainActivityClickHandler(Activity activity, int kind) {
        mKind = kind;
        self = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mKind) {
            case 0:
                // Kinds 0 and 1 cast self to a specific activity class, so a mismatched activity
                // throws ClassCastException on click. Any other kind accepts any Activity.
                MainActivity.handleDialog((MainActivity) self, dialog, which);
                return;
            case 1:
                ScannerActivity.handleScannerDialog((ScannerActivity) self, dialog, which);
                return;
            default:
                SpecificPermissions.handlePermissionDialog(self, dialog, which);
                return;
        }
    }
}
