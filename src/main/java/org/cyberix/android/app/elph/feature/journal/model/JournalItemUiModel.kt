/*
 * Holds one call-journal row for display: fixed call details passed to the constructor, plus two
 * Compose-observable values that can change after the row is created.
 */
package org.cyberix.android.app.elph.feature.journal.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.datetime.Instant
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.entity.CallType
import org.cyberix.android.app.service.status.domain.entity.UserStatus

data class JournalItemUiModel(
    val id: CallHistoryItem.ID,
    val phoneNumber: String?,
    val name: String,
    val callType: CallType?,
    val startTimestamp: Instant,
    val groupSize: Int
) {
    /**
     * These two properties are declared in the class body, so equals, hashCode and copy ignore
     * them. A copy starts again at OFFLINE and visible.
     */
    var status: UserStatus by mutableStateOf(UserStatus.OFFLINE)

    var isVisible: Boolean by mutableStateOf(true)
}
