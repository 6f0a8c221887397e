/*
 * Base for wizard page fragments, each supplying input validation and a makeBundle step.
 */
package org.cyberix.android.app.elph.ui.start_settings_wizard.fragments;

import androidx.fragment.app.Fragment;

public abstract class WizardSettingsFragment extends Fragment {
    public abstract void makeBundle();
    public abstract boolean isValidInput();
}
