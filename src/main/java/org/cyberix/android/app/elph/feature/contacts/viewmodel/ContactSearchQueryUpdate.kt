/*
 * Builds a state transform that returns a copy of the state with only the filter options' contact
 * search query replaced by the given text.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel.State

internal class ContactSearchQueryUpdate(
    private val value: String,
) : (State) -> State {

  override fun invoke(state: State): State = state.copy(
      addressBookFilterOptions = state.addressBookFilterOptions.copy(
          contactSearchQuery = value,
      ),
  )
}
