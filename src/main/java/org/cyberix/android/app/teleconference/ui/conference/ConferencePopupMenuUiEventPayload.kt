/*
 * Pairs a participant's data with a boolean flag; both popup-menu callbacks take this as their
 * argument.
 */
package org.cyberix.android.app.teleconference.ui.conference

import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantEntityData

data class ConferencePopupMenuUiEventPayload(
    val isPositiveEvent: Boolean,
    val participantEntityData: ParticipantEntityData,
)
