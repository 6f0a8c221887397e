/*
 * Defines the closed set of states for a conference list: loading, a full loaded list, or a load
 * error, plus events for a connected conference and for single or batched item updates and
 * removals; being sealed, `when` over it can be exhaustive.
 */
package org.cyberix.android.app.teleconference.ui.conference_list.state

import org.cyberix.android.app.elph_api.model.ErrorBody
import org.cyberix.android.app.teleconference.model.info.ConferenceInfo

/**
 * Вью-моде состояние
 */
sealed interface ConferenceListState {
    /**
     * A single object with no payload, so every loading state is the same instance.
     */
    data object Loading : ConferenceListState
    data class LoadedList(val conferenceInfoDataset: List<ConferenceInfo>) : ConferenceListState
    data class ErrorLoading(val errorBody: ErrorBody) : ConferenceListState

    data class OnConferenceConnected(val activeConferenceId: String) : ConferenceListState
    data class UpdatedItems(val updatedConferenceInfoDataset: List<ConferenceInfo>) : ConferenceListState
    data class UpdatedItem(val updatedConferenceInfo: ConferenceInfo) : ConferenceListState
    data class RemovedItems(val removedConferenceInfo: List<ConferenceInfo>) : ConferenceListState
    data class RemovedItem(val removedConferenceInfo: ConferenceInfo) : ConferenceListState
}
