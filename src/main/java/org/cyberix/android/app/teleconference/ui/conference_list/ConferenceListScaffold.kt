/*
 * Hosts a three-step conference flow inside one Compose NavHost: the conference list, participant
 * selection and a final create screen. A local currentDestination value mirrors the route whose
 * body last composed. That mirror picks which BackHandler is active and whether the floating
 * button shows. It also picks how the host fragment's action bar and bottom navigation are
 * restored when the lifecycle returns to RESUMED. Each route body reconfigures the fragment's
 * chrome and writes currentDestination. Selected participants live in AddressBookViewModel, whose
 * flow feeds the final screen; the floating button seeds that selection with the user's own
 * account.
 */
package org.cyberix.android.app.teleconference.ui.conference_list

import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.cyberix.android.app.chats.util.view.hideKeyboard
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.feature.contacts.model.PhoneTypeUiModel
import org.cyberix.android.app.elph.feature.contacts.model.PhoneUiModel
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.utils.AccountPrefs
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.model.info.ConferenceInfo
import org.cyberix.android.app.teleconference.ui.conference_list.components.ConferenceListScreen
import org.cyberix.android.app.teleconference.ui.conference_list.screens.ConferenceChooseParticipantScreen
import org.cyberix.android.app.teleconference.ui.conference_list.screens.ConferenceCreateFinalScreen
import org.cyberix.android.app.teleconference.ui.navigation.ConferenceListScreens
import org.cyberix.android.app.teleconference.ui.theme.fabColor
import org.cyberix.android.app.teleconference.ui.utils.clearSearchContactsEditText
import org.cyberix.android.app.teleconference.ui.utils.hideContactEditText
import org.cyberix.android.app.teleconference.ui.utils.setActionBarForConferenceListActivity
import org.cyberix.android.app.teleconference.ui.utils.setActionBarForCreateConferenceScreens
import org.cyberix.android.app.teleconference.ui.utils.setActionBarForFinal
import org.cyberix.android.app.teleconference.ui.utils.setActionBarForFinalStepCreateConferenceScreen
import org.cyberix.android.app.teleconference.ui.utils.showContactEditText
import org.cyberix.android.app.teleconference.ui.utils.updateConferenceMembersCount

/**
 * Builds the scaffold and navigation graph for the whole flow. conferenceInfoDataset,
 * activeConferenceId and the two click callbacks go straight to ConferenceListScreen.
 * onCreateConferenceClicked goes straight to the final screen. When onStartCreateConferenceClicked
 * returns true, the floating button does not start creation. onExitFromCreateConference runs when
 * back is pressed on the list route. hostFragment receives every action bar, bottom navigation and
 * search field call.
 */
@SuppressLint("SuspiciousIndentation", "UnusedMaterialScaffoldPaddingParameter", "MutableCollectionMutableState")
@Composable
fun ConferenceListScaffold(
    model: AddressBookViewModel = viewModel(),
    conferenceInfoDataset: MutableList<ConferenceInfo>,
    activeConferenceId: MutableState<String?> = remember { mutableStateOf("") },
    onCreateConferenceClicked: (
        confName: String,
        selectedContacts: List<String>
    ) -> Unit = { confName, selectedContacts -> },
    onConferenceInfoClicked: (ConferenceInfo) -> Unit = {},
    onActiveConferenceClicked: (ConferenceInfo) -> Unit = {},
    onStartCreateConferenceClicked: () -> Boolean = { false },
    onExitFromCreateConference: () -> Unit = {},
    hostFragment: ConferenceListFragment
) {
    // Remembered so every navigate call and the NavHost share one back stack across
    // recompositions.
    val navController = rememberNavController()
    // Tracks the route itself instead of reading navController, because each destination body sets
    // it during composition. Its change recomposes this function, which swaps the active
    // BackHandler and hides or shows the button. It starts at the list route to match
    // startDestination.
    var currentDestination by remember { mutableStateOf(ConferenceListScreens.ConferenceListScreen.route) }
    // Read on every recomposition; only its number is used, as the phone of the self contact added
    // by the floating button.
    val sipAccountData =
        AccountPrefs(ApplicationIpPhone.getContext()).loadConfiguredAccounts()
    // Falls back to an empty string when the full name key is absent; it becomes the name of the
    // self contact.
    val userName = hostFragment.requireContext().getSharedPreferences(
        "org.cyberix.android.app.chats", Context.MODE_PRIVATE
    ).getString("USER_FULL_NAME", "")
        .toString()
    // Recomposes the scaffold whenever the view model's selection changes, so the final screen
    // always gets the current list.
    val selectedContacts by model.selectedContactsFlow.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Each lifecycle state change restarts the effect below. Only RESUMED does anything: it
    // reapplies the chrome for the route in currentDestination, so the bars match the visible
    // screen again.
    val lifecycleState by lifecycleOwner.lifecycle.currentStateFlow.collectAsState()
    LaunchedEffect(lifecycleState) {
        when (lifecycleState) {
            Lifecycle.State.RESUMED -> {
                if (currentDestination == ConferenceListScreens.ConferenceListScreen.route) {
                    hostFragment.showBottomNavigation()
                    hostFragment.setActionBarForConferenceListActivity()
                } else if (currentDestination == ConferenceListScreens.ConferenceChooseParticipantScreen.route) {
                    hostFragment.hideBottomNavigation()
                    // The up action on participant selection hides the keyboard and empties the
                    // search field both ways. It then navigates to the list, pushing a new entry
                    // rather than popping the back stack.
                    hostFragment.setActionBarForCreateConferenceScreens({
                        hostFragment.view?.let { hideKeyboard(it) }
                        hostFragment.clearSearchContactsEditText()
                        (hostFragment.requireActivity() as MainActivity).searchContactsEditText.setText(
                            ""
                        )
                        navController.navigate(ConferenceListScreens.ConferenceListScreen.route)
                    })
                } else if (currentDestination == ConferenceListScreens.ConferenceCreateFinalScreen.route) {
                    hostFragment.hideBottomNavigation()
                    hostFragment.setActionBarForFinal()
                    // The final step applies two action bar setups in order. The second installs
                    // an up action that hides the keyboard and returns to participant selection.
                    hostFragment.setActionBarForFinalStepCreateConferenceScreen({
                        hostFragment.view?.let { hideKeyboard(it) }
                        navController.navigate(ConferenceListScreens.ConferenceChooseParticipantScreen.route)
                    })
                }
            }

            else -> {}
        }
    }
    // Exactly one BackHandler is composed per route. Back on the list leaves creation through the
    // callback. Back on selection clears the search text and goes to the list. Back on the final
    // screen goes to selection. Like the up actions, these call navigate, so they add entries
    // instead of popping.
    if (currentDestination == ConferenceListScreens.ConferenceListScreen.route) {
        BackHandler(true) {
            onExitFromCreateConference()
        }
    } else if (currentDestination == ConferenceListScreens.ConferenceChooseParticipantScreen.route) {
        BackHandler(true) {
            (hostFragment.requireActivity() as MainActivity).searchContactsEditText.setText("")
            navController.navigate(
                ConferenceListScreens.ConferenceListScreen.route
            )

        }
    } else if (currentDestination == ConferenceListScreens.ConferenceCreateFinalScreen.route) {
        BackHandler(true) {
            navController.navigate(
                ConferenceListScreens.ConferenceChooseParticipantScreen.route
            )
        }
    }
    // The button is composed only while currentDestination is the list route.
    Scaffold(floatingActionButton = {
        if (currentDestination == ConferenceListScreens.ConferenceListScreen.route) {
            FloatingActionButton(
                onClick = {
                    if (navController.currentDestination?.route == ConferenceListScreens.ConferenceListScreen.route) {
                        // A false result starts creation. The old selection is cleared and the
                        // user is added as contact "0", with their account number as a WORK phone.
                        // The count is set and the flow moves to participant selection.
                        if (!onStartCreateConferenceClicked()) {
                            model.clearSelectedContacts()
                            model.addSelectedContact(
                                ContactUiModel(
                                    "0",
                                    userName,
                                    listOf(
                                        PhoneUiModel(
                                            number = sipAccountData.number,
                                            type = PhoneTypeUiModel.WORK
                                        )
                                    ),
                                    "",
                                    false
                                )
                            )
                            // One member, matching the single self contact just added to the
                            // selection.
                            hostFragment.updateConferenceMembersCount(1)
                            navController.navigate(ConferenceListScreens.ConferenceChooseParticipantScreen.route)
                        }
                    }
                }, backgroundColor = fabColor
            ) {
                if (currentDestination == ConferenceListScreens.ConferenceListScreen.route) {
                    Icon(
                        Icons.Filled.Add, stringResource(R.string.create_new_conference),
                        tint = Color.White
                    )
                } else {
                    Icon(
                        painterResource(id = R.drawable.ic_dialer),
                        stringResource(R.string.find_users_in_contacts),
                        tint = Color.White
                    )
                }
            }
        }
    }) {
        // The list route is the start destination. The other two routes are reached only through
        // navigate calls in this function.
        NavHost(
            navController,
            startDestination = ConferenceListScreens.ConferenceListScreen.route
        ) {
            composable(
                route = ConferenceListScreens.ConferenceListScreen.route
            ) {
                // The trailing lambda opens participant selection directly, without the
                // self-contact seeding the floating button performs.
                ConferenceListScreen(
                    conferenceInfoDataset,
                    activeConferenceId,
                    onConferenceInfoClicked,
                    onActiveConferenceClicked
                ) {
                    navController.navigate(
                        ConferenceListScreens.ConferenceChooseParticipantScreen.route
                    )
                }
                // These calls run in the composition body, so they repeat on every recomposition
                // of the list destination. They show the bottom navigation, set the list action
                // bar and hide the contact search field.
                hostFragment.showBottomNavigation()
                currentDestination = ConferenceListScreens.ConferenceListScreen.route
                hostFragment.setActionBarForConferenceListActivity()
                hostFragment.hideContactEditText()
            }
            composable(
                route = ConferenceListScreens.ConferenceChooseParticipantScreen.route
            ) {
                // The trailing lambda empties the activity's search field before moving to the
                // final screen.
                ConferenceChooseParticipantScreen(
                    model,
                    hostFragment
                ) {
                    (hostFragment.requireActivity() as MainActivity).searchContactsEditText.setText(
                        ""
                    )
                    navController.navigate(ConferenceListScreens.ConferenceCreateFinalScreen.route)
                }
                // Selection needs the contact search field visible and the bottom navigation
                // hidden. Its up action matches the one the resume effect installs for this route.
                hostFragment.hideBottomNavigation()
                hostFragment.showContactEditText()
                hostFragment.setActionBarForCreateConferenceScreens({
                    hostFragment.view?.let { hideKeyboard(it) }
                    hostFragment.clearSearchContactsEditText()
                    (hostFragment.requireActivity() as MainActivity).searchContactsEditText.setText(
                        ""
                    )
                    navController.navigate(ConferenceListScreens.ConferenceListScreen.route)
                })
                // Setting the mirror here switches the BackHandler above to the selection
                // behaviour on the next recomposition.
                currentDestination = ConferenceListScreens.ConferenceChooseParticipantScreen.route
            }
            composable(
                route = ConferenceListScreens.ConferenceCreateFinalScreen.route
            ) {
                // The search field is hidden on the final step, and the bars are set up the same
                // way the resume effect does for this route.
                hostFragment.hideContactEditText()
                hostFragment.setActionBarForFinal()
                hostFragment.setActionBarForFinalStepCreateConferenceScreen({
                    hostFragment.view?.let { hideKeyboard(it) }
                    navController.navigate(ConferenceListScreens.ConferenceChooseParticipantScreen.route)
                })
                hostFragment.hideBottomNavigation()
                // The current selection, the create callback and the nav controller are passed as
                // they stand; creating the conference is handled inside this screen.
                ConferenceCreateFinalScreen(
                    selectedContacts,
                    onCreateConferenceClicked,
                    navController
                )
                // Marks the final step, so back and resume handling return to participant
                // selection.
                currentDestination = ConferenceListScreens.ConferenceCreateFinalScreen.route
            }
        }
    }
}
