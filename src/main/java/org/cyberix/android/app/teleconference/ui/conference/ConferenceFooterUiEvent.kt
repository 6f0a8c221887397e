/*
 * Groups six footer callbacks, each defaulting to a no-op.
 */
package org.cyberix.android.app.teleconference.ui.conference

/**
 * Video and volume handlers return Boolean, false by default.
 */
data class ConferenceFooterUiEvent(
    val onVideoStateChange: () -> Boolean = { false },
    val onVolumeStateChange: () -> Boolean = { false },
    val onVoiceStateChange: () -> Unit = {},
    val onChatOpen: () -> Unit = {},
    val onExitConference: () -> Unit = {},
    val onDeclineConference: () -> Unit = {},
)
