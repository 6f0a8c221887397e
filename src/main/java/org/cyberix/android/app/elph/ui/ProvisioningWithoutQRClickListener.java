/*
 * Forwards a button click to the provisioning activity. Kind 0 runs the Previous handler, which
 * cancels and finishes; any other kind runs the Next handler, which parses the entered link.
 */
package org.cyberix.android.app.elph.ui;

import android.view.View;

/**
 * Обработчик нажатий кнопок «назад» и «далее»; кнопку задаёт mKind.
 */
public final class ProvisioningWithoutQRClickListener implements View.OnClickListener
{
    public final int mKind;
    public final ProvisioningWithoutQRActivity self;
    public ProvisioningWithoutQRClickListener(ProvisioningWithoutQRActivity activity, int kind)
    {
        mKind = kind;
        self = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mKind) {
            case 0:
                ProvisioningWithoutQRActivity.handlePrevClick(self, view);
                return;
            default:
                ProvisioningWithoutQRActivity.handleNextClick(self, view);
        }
    }
}
