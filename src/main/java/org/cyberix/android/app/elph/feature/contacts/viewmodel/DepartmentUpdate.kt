/*
 * Builds a state transform that returns a copy of the state with only the department in its filter
 * options replaced by the given department.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel.State

internal class DepartmentUpdate(
    private val value: DepartmentUiModel,
) : (State) -> State {

  override fun invoke(state: State): State = state.copy(
      addressBookFilterOptions = state.addressBookFilterOptions.copy(
          department = value,
      ),
  )
}
