/*
 * Holds the answer screen's callbacks and name, which default to do-nothing lambdas and an empty
 * string.
 */
package org.cyberix.android.app.teleconference.ui.conference

data class ConferenceAnswerUiEvent(
    val onPickUpConference: () -> Unit = {},
    val onDeclineConference: () -> Unit = {},
    val onBackFromConferenceAnswerScreen: () -> Unit = {},
    val answerName: String = ""
)
