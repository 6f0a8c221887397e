/*
 * Narrows FragmentStatePagerAdapter so every page is a WizardSettingsFragment, which lets the
 * wizard call step methods without casting. Only the visible page is resumed; the others are held
 * at started.
 */
package org.cyberix.android.app.elph.ui.start_settings_wizard;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.cyberix.android.app.elph.ui.start_settings_wizard.fragments.WizardSettingsFragment;

/**
 * Pager adapter of the wizard's steps; the wizard supplies the pages.
 */
public abstract class SettingsStatePagerAdapter extends FragmentStatePagerAdapter {

    public SettingsStatePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public abstract WizardSettingsFragment getItem(int position);
}
