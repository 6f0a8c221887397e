/*
 * Supplies the navigation action from the settings screen to the account screen. The private
 * constructor means it is used only through its static factory.
 */
package org.cyberix.android.app.elph.ui.settings_ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
  }

  public static NavDirections actionSettingsFragmentToAccountFragment() {
    return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_accountFragment);
  }
}
