/*
 * Builds the argument-free NavDirections for the one navigation action from the department
 * contacts destination to the department destination; the private constructor leaves only this
 * static factory.
 */
package org.cyberix.android.app.elph.feature.contacts.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class DepartmentContactsFragmentDirections {
  private DepartmentContactsFragmentDirections() {
  }

  public static NavDirections actionDepartmentContactsFragmentToDepartmentFragment() {
    return new ActionOnlyNavDirections(R.id.action_departmentContactsFragment_to_departmentFragment);
  }
}
