/*
 * Extension functions let ConferenceListFragment change views owned by its host MainActivity,
 * switching the shared action bar between the conference list mode and the create-conference
 * modes. Each one casts requireActivity() to MainActivity, so it may only be called while the
 * fragment is attached to that activity; otherwise the call throws. List mode shows the avatar and
 * user name and hides the create layout, the create modes do the opposite, and
 * updateConferenceMembersCount writes the participant count into that create layout.
 */
package org.cyberix.android.app.teleconference.ui.utils

import android.view.View
import android.widget.TextView

import org.cyberix.android.app.elph.feature.search.component.searchbar.init
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.ui.conference_list.ConferenceListFragment

/**
 * Passes both callbacks through to the activity's search field init, so the field reports
 * right-icon clicks and text changes back to this fragment.
 */
internal fun ConferenceListFragment.initShowContactEditText(
    onClickRightIcon: () -> Unit,
    onTextChanged: (String) -> Unit
) {
    (requireActivity() as MainActivity).searchContactsEditText.init(onClickRightIcon, onTextChanged)
}

internal fun ConferenceListFragment.showContactEditText() {
    (requireActivity() as MainActivity).searchContactsEditText.visibility = View.VISIBLE
}

/**
 * After hiding the field, focus is cleared so the gone view does not keep input focus.
 */
internal fun ConferenceListFragment.hideContactEditText() {
    (requireActivity() as MainActivity).searchContactsEditText.apply {
        visibility = View.GONE
    }.run {
        clearFocus()
    }
}

internal fun ConferenceListFragment.clearSearchContactsEditText() {
    (requireActivity() as MainActivity).searchContactsEditText.text?.clear()
}

/**
 * Restores list mode: the create layout is hidden, and the back button is hidden with an empty
 * click handler.
 */
internal fun ConferenceListFragment.setActionBarForConferenceListActivity() {
    (requireActivity() as MainActivity).userAvatar.visibility = View.VISIBLE
    (requireActivity() as MainActivity).userNameLayout.visibility = View.VISIBLE
    // List mode turns the fragment's options menu on; the create modes turn it off.
    this.setHasOptionsMenu(true)
    (requireActivity() as MainActivity).conferenceCreateLayout.visibility = View.GONE

    (requireActivity() as MainActivity).setChatBackButtonVisibility(
        View.GONE
    ) { }
}

internal fun ConferenceListFragment.setActionBarForCreateConferenceScreens(onBackClickListener: () -> Unit) {
    // Shows the back button first, routing its clicks to onBackClickListener, then applies the
    // same view changes as setActionBarForFinal.
    setActionBarForFinalStepCreateConferenceScreen(onBackClickListener)

    (requireActivity() as MainActivity).userAvatar.visibility = View.GONE
    (requireActivity() as MainActivity).userNameLayout.visibility = View.GONE

    this.setHasOptionsMenu(false)
    (requireActivity() as MainActivity).conferenceCreateLayout.visibility = View.VISIBLE

}
/**
 * Same view changes as setActionBarForCreateConferenceScreens, but the back button is left as it
 * is.
 */
internal fun ConferenceListFragment.setActionBarForFinal() {
    (requireActivity() as MainActivity).userAvatar.visibility = View.GONE
    (requireActivity() as MainActivity).userNameLayout.visibility = View.GONE

    this.setHasOptionsMenu(false)
    (requireActivity() as MainActivity).conferenceCreateLayout.visibility = View.VISIBLE
}
internal fun ConferenceListFragment.setActionBarForFinalStepCreateConferenceScreen(
    onBackClickListener: () -> Unit
) {
    (requireActivity() as MainActivity).setChatBackButtonVisibility(
        View.VISIBLE
    ) { onBackClickListener() }
}

internal fun ConferenceListFragment.updateConferenceMembersCount(
    participantsCount: Int
) {
    (requireActivity() as MainActivity).conferenceCreateLayout.findViewById<TextView>(
        R.id.tv_conference_users_count
    )!!.apply {
        // With participantsCount 3, the text becomes the members string followed by " 3"; the
        // findViewById result is asserted non-null, so the create layout must contain
        // tv_conference_users_count.
        text = requireContext().getText(
            R.string.members
        ).toString() + " ${participantsCount}"
    }
}
