/*
 * Sealed set of navigation destinations for the conference list flow; each object carries a fixed
 * route string.
 */
package org.cyberix.android.app.teleconference.ui.navigation

sealed class ConferenceListScreens(val route: String) {
    data object ConferenceListScreen: ConferenceListScreens("conference_list_screen")
    data object ConferenceChooseParticipantScreen: ConferenceListScreens("conference_choose_participants")
    data object ConferenceCreateFinalScreen: ConferenceListScreens("conference_create_final_screen")
}
