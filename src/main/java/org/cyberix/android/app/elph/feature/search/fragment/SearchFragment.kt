/*
 * Shows a Compose search screen and connects the host activity's search text field to two
 * fragment-scoped view models, one for contacts and one for the call journal. Each text change
 * sets the contacts search query and the journal phone number. SearchScreen reads both view
 * models, plus composition locals: a PhoneSharedState built from the transfer and conference flags
 * in the arguments, and the activity as JournalListener. Closing the search clears both queries,
 * hides the field and navigates by nextDestinationId with nextDestinationArg. While attached to
 * MainActivity the bottom navigation is hidden, and it is shown again on detach.
 */
package org.cyberix.android.app.elph.feature.search.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.fragment.app.viewModels
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.elph.calling.ContactsActivity
import org.cyberix.android.app.elph.feature.base.JournalListener
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.elph.feature.journal.viewmodel.JournalViewModel
import org.cyberix.android.app.elph.feature.navigation.SearchFragmentNavArgs
import org.cyberix.android.app.elph.feature.search.component.searchbar.init
import org.cyberix.android.app.elph.feature.search.component.screen.SearchScreen
import org.cyberix.android.app.elph.feature.state.LocalPhoneInteractor
import org.cyberix.android.app.elph.feature.state.LocalPhoneSharedState
import org.cyberix.android.app.elph.feature.state.PhoneSharedState
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentSearchBinding

class SearchFragment : BaseElphNavigationFragment() {

    /**
     * viewModels() ties both view models to this fragment, so the query state goes away with the
     * fragment rather than being shared with the activity.
     */
    private val contactsViewModel: AddressBookViewModel by viewModels()
    private val journalViewModel: JournalViewModel by viewModels()

    /**
     * closeSearch ends by calling navigateToNextDestination, which works with this action id.
     */
    override val nextDestinationId: Int
        get() = R.id.action_searchFragment_to_phoneFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back button is wired only when MainActivity is current. It blanks the field and then
        // runs closeSearch, which also resets both view model queries.
        if (isMainActivityCurrent()) {
            requireMainActivity().btnBackButton.visibility = View.VISIBLE
            requireMainActivity().btnBackButton.setOnClickListener {
                requireMainActivity().searchPhoneEditText.setText("")
                closeSearch()
            }
        }
    }

    override fun onAttachFragmentUIState() {
        super.onAttachFragmentUIState()
        if (requireActivity() is MainActivity) {
            hideBottomNavigation()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes every item already in the menu before the base class runs, so items from the
        // previous screen do not stay on the search screen.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override val nextDestinationArg: BaseFragmentArg?
        get() = currentArg

    /**
     * Starts as null and is passed on by nextDestinationArg unchanged, because nothing shown
     * assigns it.
     */
    private var currentArg: BaseFragmentArg? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSearchBinding.inflate(inflater, container, false)

        // Navigation args are stored under the simple name of their class
        val arg: SearchFragmentNavArgs? = arguments?.let { bundle ->
            val key = SearchFragmentNavArgs::class.simpleName!!
            // API 33 and later use the typed lookup. Older versions cast with as?, so a value of
            // another type gives null. A missing bundle or key leaves both flags false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(key, SearchFragmentNavArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(key) as? SearchFragmentNavArgs
            }
        }
        val isTransfer = arg?.isTransfer ?: false
        val isConference = arg?.isConference ?: false

        // Throws ClassCastException if the host activity does not implement JournalListener.
        val listener = requireActivity() as JournalListener
        val state = PhoneSharedState(isTransfer, isConference)
        binding.searchComposeView.setContent {
            // Providing the state and listener as composition locals lets SearchScreen and its
            // children read them without parameters.
            CompositionLocalProvider(
                LocalPhoneSharedState provides state,
                LocalPhoneInteractor provides listener
            ) {
                SearchScreen(
                    journalViewModel = journalViewModel,
                    contactsViewModel = contactsViewModel
                )
            }
        }

        val appActivity = requireActivity()
        if (appActivity is MainActivity) {
            // In MainActivity the field's right icon closes the search. In ContactsActivity it
            // does nothing. Any other host gets no text wiring.
            appActivity.searchPhoneEditText.init(
                onClickRightIcon = ::closeSearch,
                onTextChanged = {
                    contactsViewModel.updateContactSearchQuery(it)
                    journalViewModel.updatePhoneNumber(it)
                }
            )
        } else if (appActivity is ContactsActivity) {
            appActivity.searchPhoneEditText.init(
                onClickRightIcon = {},
                onTextChanged = {
                    contactsViewModel.updateContactSearchQuery(it)
                    journalViewModel.updatePhoneNumber(it)
                }
            )
        }

        return binding.root
    }

    private fun closeSearch() {
        if (isMainActivityCurrent()) {
            with(requireMainActivity().chatBackButton) {
                visibility = View.GONE
                setOnClickListener(null)
            }
        }

        // Both queries are cleared before the field is hidden and navigation runs, so the next
        // time the search opens it starts empty.
        contactsViewModel.updateContactSearchQuery("")
        journalViewModel.updatePhoneNumber("")
        requireMainActivity().searchPhoneEditText.visibility = View.GONE

        navigateToNextDestination()
    }

    override fun onDetachFragmentUIState() {
        super.onDetachFragmentUIState()
        // Reverses the hiding done in onAttachFragmentUIState for MainActivity hosts.
        if (requireActivity() is MainActivity) {
            showBottomNavigation()
            requireMainActivity().searchPhoneEditText.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the contacts query is reset when the view is destroyed. The journal phone number
        // keeps its value.
        contactsViewModel.updateContactSearchQuery("")
    }
}
