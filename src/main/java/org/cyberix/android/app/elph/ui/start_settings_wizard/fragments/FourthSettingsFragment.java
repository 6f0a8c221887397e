/*
 * Wizard page that only inflates its layout; it always passes validation and stores nothing.
 */
package org.cyberix.android.app.elph.ui.start_settings_wizard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.cyberix.android.app.ip_phone.R;

public class FourthSettingsFragment extends WizardSettingsFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_wizard_4, null);
    }

    @Override
    public boolean isValidInput() {
        return true;
    }

    /**
     * Sets no arguments, so SettingsWizardComponent.addDataToAccount finds a null bundle and adds
     * nothing for this page.
     */
    @Override
    public void makeBundle() {

    }
}
