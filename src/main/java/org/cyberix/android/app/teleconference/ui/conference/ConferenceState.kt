/*
 * Models the conference screen's possible states and events as one closed set of cases, where
 * moments with no data are singleton objects and changes that carry a value are data classes.
 * Because the interface is sealed, a when over it can cover every case without an else branch.
 */
package org.cyberix.android.app.teleconference.ui.conference

import org.cyberix.android.app.elph_api.model.ErrorBody
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ConferenceId
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantEntityData
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantVolumeData
import org.cyberix.android.app.teleconference.utils.VideoSate

sealed interface ConferenceState {
    /**
     * As data objects these have a single instance each, so any two emissions of the same case
     * compare equal.
     */
    data object DeclinedConference : ConferenceState
    data object AnsweredConference : ConferenceState
    data object ConferenceStop : ConferenceState
    data object IncomingTeleconference : ConferenceState
    data object Loading : ConferenceState
    data class ConferenceIdReceived(
        val conferenceId: ConferenceId,
    ) : ConferenceState

    data class ConferenceMuteStateChanged(
        val isMuted: Boolean,
    ) : ConferenceState

    data class ConferenceAudioDeviceChanged(
        val deviceId: Int,
    ) : ConferenceState

    data class Error(val errorBody: ErrorBody) : ConferenceState

    /**
     * Unlike ConferenceParticipantUpdate, this case also carries an initialDuration alongside the
     * participant list.
     */
    data class ConferenceParticipantEntityDataReceived(
        val participantEntityData: List<ParticipantEntityData>,
        val initialDuration: Int,
    ) : ConferenceState

    data class ConferenceParticipantUpdate(
        val participantEntityData: List<ParticipantEntityData>,
    ) : ConferenceState

    data class ConferenceParticipantVolumeDataChanged(
        val participantVolumeData: ParticipantVolumeData,
    ) : ConferenceState

    data class ConferenceVideoStateDataChanged(
        val videoState: VideoSate,
    ) : ConferenceState
}
