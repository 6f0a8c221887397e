/*
 * Bundles two payload-taking callbacks, one for microphone and one for call state, each defaulting
 * to a no-op.
 */
package org.cyberix.android.app.teleconference.ui.conference

data class ConferencePopupMenuUiEvent(
    val onChangeMicrophoneState: (ConferencePopupMenuUiEventPayload) -> Unit = {},
    val onChangeCallState: (ConferencePopupMenuUiEventPayload) -> Unit = {},
)
