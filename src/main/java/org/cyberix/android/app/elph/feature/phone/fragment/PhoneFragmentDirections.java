/*
 * Supplies navigation actions that lead away from the phone fragment. Each static factory wraps
 * one resource action id in an ActionOnlyNavDirections, which carries no arguments, so callers
 * only choose the destination.
 */
package org.cyberix.android.app.elph.feature.phone.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class PhoneFragmentDirections {
  /**
   * Private because the class only holds static factories.
   */
  private PhoneFragmentDirections() {
  }

  public static NavDirections actionPhoneFragmentToDepartmentFragment() {
    return new ActionOnlyNavDirections(R.id.action_phoneFragment_to_departmentFragment);
  }

  public static NavDirections actionPhoneFragmentToSearchFragment() {
    return new ActionOnlyNavDirections(R.id.action_phoneFragment_to_searchFragment);
  }

  public static NavDirections actionPhoneFragmentToContactDetailsActivity() {
    // This action targets an activity rather than a fragment, yet it still passes no extras.
    return new ActionOnlyNavDirections(R.id.action_phoneFragment_to_contactDetailsActivity);
  }

  public static NavDirections actionPhoneFragmentToChatsNavGraph() {
    return new ActionOnlyNavDirections(R.id.action_phoneFragment_to_chats_nav_graph);
  }
}
