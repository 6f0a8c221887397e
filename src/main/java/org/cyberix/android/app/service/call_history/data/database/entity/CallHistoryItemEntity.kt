/*
 * Models stored call-history records as a sealed interface with two variants, meetings and single
 * calls. Both variants share an id, start and release instants, an optional dump string and a
 * source, so code can handle either through the interface. Meeting adds a participant list, and
 * Call adds type, answer time, release reason and recording URL.
 */
package org.cyberix.android.app.service.call_history.data.database.entity

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import org.cyberix.android.app.service.call_history.domain.entity.CallType

sealed interface CallHistoryItemEntity {

    val id: String

    val startTime: Instant

    val releaseTime: Instant

    val dump: String?

    val source: Source

    data class Meeting(
        override val id: String,
        val name: String,
        val description: String?,
        override val startTime: Instant,
        override val releaseTime: Instant,
        val participants: List<Participant>,
        override val dump: String?,
        override val source: Source,
    ) : CallHistoryItemEntity {

        /**
         * Only this nested type is marked serializable, so participant lists can be encoded on
         * their own.
         */
        @Serializable
        data class Participant(
            val number: String,
            val name: String?,
        )
    }

    data class Call(
        override val id: String,
        val number: String,
        val name: String?,
        val type: CallType,
        override val startTime: Instant,
        val answerTime: Instant?,
        override val releaseTime: Instant,
        val releaseReason: ReleaseReason,
        val recordUrl: String?,
        override val dump: String?,
        override val source: Source,
    ) : CallHistoryItemEntity {

        /**
         * Reasons are split by calling party, called party or system, with UNKNOWN for anything
         * else.
         */
        enum class ReleaseReason {
            RELEASED_BY_CALLING_PARTY,
            NETWORK_PROBLEM_ON_CALLING_PARTY,
            RELEASED_BY_CALLED_PARTY,
            NETWORK_PROBLEM_ON_CALLED_PARTY,
            CALLED_PARTY_BUSY,
            NETWORK_PROBLEM,
            RELEASED_BY_SYSTEM,
            UNKNOWN
        }
    }

    /**
     * Each record carries exactly one of these two origins.
     */
    enum class Source {
        LOCAL,
        SERVICE;
    }
}
