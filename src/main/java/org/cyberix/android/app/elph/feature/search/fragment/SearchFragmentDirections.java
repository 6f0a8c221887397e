/*
 * Provides the one navigation action from the search screen to the phone screen, built from a
 * fixed action id and carrying no arguments.
 */
package org.cyberix.android.app.elph.feature.search.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class SearchFragmentDirections {
  /**
   * Private constructor, so callers use the static factory only.
   */
  private SearchFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSearchFragmentToPhoneFragment() {
    return new ActionOnlyNavDirections(R.id.action_searchFragment_to_phoneFragment);
  }
}
