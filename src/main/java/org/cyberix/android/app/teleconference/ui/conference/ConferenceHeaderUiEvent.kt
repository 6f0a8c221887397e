/*
 * Holds header data and callbacks; initialDuration and conferenceName have no defaults and must be
 * supplied.
 */
package org.cyberix.android.app.teleconference.ui.conference

data class ConferenceHeaderUiEvent(
    val onAddParticipant: () -> Unit = {},
    val initialDuration: Int,
    val conferenceName: String,
    val onExitConference: () -> Unit = {},
)
