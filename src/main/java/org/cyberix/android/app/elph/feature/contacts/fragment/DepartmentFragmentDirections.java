/*
 * Builds argument-free NavDirections for the two navigation actions that leave the department
 * destination, one to the phone destination and one to the department contacts destination. Each
 * call returns a new ActionOnlyNavDirections wrapping the action id.
 */
package org.cyberix.android.app.elph.feature.contacts.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class DepartmentFragmentDirections {
  private DepartmentFragmentDirections() {
  }

  public static NavDirections actionDepartmentFragmentToPhoneFragment() {
    return new ActionOnlyNavDirections(R.id.action_departmentFragment_to_phoneFragment);
  }

  public static NavDirections actionDepartmentFragmentToDepartmentContactsFragment() {
    return new ActionOnlyNavDirections(R.id.action_departmentFragment_to_departmentContactsFragment);
  }
}
