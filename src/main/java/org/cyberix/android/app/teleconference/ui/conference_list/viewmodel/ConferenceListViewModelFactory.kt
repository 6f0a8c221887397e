package org.cyberix.android.app.teleconference.ui.conference_list.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.cyberix.android.app.elph.sip.data.SipAccountData

/**
 * Factory for providing the [ConferenceListViewModel].
 *
 * @property sipAccountData The SIP account data.
 * @constructor Creates a new instance of the [ConferenceListViewModelFactory] with the given SIP account data.
 */
class ConferenceListViewModelFactory(private val sipAccountData: SipAccountData) : ViewModelProvider.Factory {
	/**
	 * Returns the [ConferenceListViewModel] companion object cast to the requested type.
	 *
	 * @param modelClass The class of the ViewModel to create.
	 * @return The [ConferenceListViewModel] companion object as [T].
	 */
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// modelClass is not consulted, so every request gets the same companion object; the cast
		// is unchecked, so a type mismatch only fails where the caller uses the result.
		return ConferenceListViewModel.Companion as T
	}
}
