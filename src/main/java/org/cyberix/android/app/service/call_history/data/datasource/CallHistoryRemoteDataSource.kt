/*
 * Fetches call history from a GraphQL API and turns each response into CallHistoryItemDto values,
 * either Call or Meeting. Paged queries and single-item lookups run the Apollo call inside
 * runCatching, so an exception or a response with errors becomes a failed Result. Each Result then
 * goes to withLogging, which is given one callback to log success and one to log failure. The live
 * flows use the same wrapping per event, but they turn failures into null and drop them. An
 * optional CallType is translated by the private extensions at the bottom into the isAnswered,
 * direction and releaseReasons query arguments.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import com.apollographql.apollo3.api.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.service.call_history.data.api.CallHistoryApi
import org.cyberix.android.app.service.call_history.data.api.dto.CallHistoryItemDto
import org.cyberix.android.app.service.call_history.domain.entity.CallType
import org.cyberix.android.app.service.call_history.type.ReleaseReason
import org.cyberix.android.app.service.common.logging.withLogging
import org.cyberix.android.app.service.common.mapper.toOptional

private const val LOG_TAG = "CallHistory"

/**
 * Holds no state besides the injected api, so its methods can be called in any order and
 * concurrently.
 */
class CallHistoryRemoteDataSource(private val api: CallHistoryApi) {

    /**
     * Asks for at most one call; any thrown exception, including the one dataAssertNoErrors raises
     * for GraphQL errors, yields false instead of propagating.
     */
    suspend fun checkConnectivity(): Boolean {
        return runCatching {
            api.getCalls(
                limit = Optional.Present(1),
            ).dataAssertNoErrors
        }.fold(
            onSuccess = { true },
            onFailure = { false },
        )
    }

    /**
     * A null type leaves isAnswered, direction and releaseReasons unset. For example, MISSED sends
     * isAnswered=false, direction "IN", and every ReleaseReason except RELEASED_BY_B and
     * UNKNOWN__.
     */
    suspend fun getHistoryPage(
        filter: String?,
        isFilterMasked: Boolean,
        type: CallType?,
        limit: Int,
        offset: Int,
    ) = withLogging(
        result = runCatching {
            api.getHistory(
                filter = filter?.applyMask(isFilterMasked).toOptional(),
                isAnswered = type?.isAnswered().toOptional(),
                direction = type?.getDirection().toOptional(),
                releaseReasons = type?.getReleaseReasons() ?: Optional.Absent,
                limit = Optional.Present(limit),
                offset = Optional.Present(offset),
            )
                .dataAssertNoErrors
                .history
                .map { item ->
                    val itemCall = item.onFinishedCall
                    val itemMeeting = item.onFinishedMeeting

                    // Each history entry must match exactly one of the two fragments. If both or
                    // neither is present, error() throws, and runCatching turns that into a
                    // failure for the whole page, not just that entry.
                    when {
                        itemCall != null && itemMeeting == null -> {
                            CallHistoryItemDto.Call(call = itemCall.call)
                        }

                        itemMeeting != null && itemCall == null -> {
                            CallHistoryItemDto.Meeting(meeting = itemMeeting.meeting)
                        }

                        else -> error("invalid history item")
                    }
                }
        },
        onSuccess = { page ->
            Logger.d(LOG_TAG, "a new history page from API: $page")
        },
        onFailure = { cause ->
            Logger.e(LOG_TAG, "failed to get a new history page from API: ", cause)
        },
    )

    /**
     * Takes the same filter and type mapping as getHistoryPage, but queries calls only, so every
     * item is wrapped as Call without a fragment check.
     */
    suspend fun getCallsPage(
        filter: String?,
        isFilterMasked: Boolean,
        type: CallType?,
        limit: Int,
        offset: Int,
    ) = withLogging(
        result = runCatching {
            api.getCalls(
                filter = filter?.applyMask(isFilterMasked).toOptional(),
                isAnswered = type?.isAnswered().toOptional(),
                direction = type?.getDirection().toOptional(),
                releaseReasons = type?.getReleaseReasons() ?: Optional.Absent,
                limit = Optional.Present(limit),
                offset = Optional.Present(offset),
            )
                .dataAssertNoErrors
                .calls.map { item -> CallHistoryItemDto.Call(call = item.call) }
        },
        onSuccess = { page ->
            Logger.d(LOG_TAG, "a new calls page from API: $page")
        },
        onFailure = { cause ->
            Logger.e(LOG_TAG, "failed to get a new calls page from API: ", cause)
        },
    )

    /**
     * Meetings take no CallType, so only the text filter and the paging arguments are sent.
     */
    suspend fun getMeetingsPage(
        filter: String?,
        isFilterMasked: Boolean,
        limit: Int,
        offset: Int,
    ) = withLogging(
        result = runCatching {
            api.getMeetings(
                filter = filter?.applyMask(isFilterMasked).toOptional(),
                limit = Optional.Present(limit),
                offset = Optional.Present(offset),
            )
                .dataAssertNoErrors
                .meetings.map { item ->
                    CallHistoryItemDto.Meeting(meeting = item.meeting)
                }
        },
        onSuccess = { page ->
            Logger.d(LOG_TAG, "a new meetings page from API: $page")
        },
        onFailure = { cause ->
            Logger.e(LOG_TAG, "failed to get a new meetings page from API: ", cause)
        },
    )

    /**
     * A missing call at either nesting level gives a successful Result holding null, not a
     * failure; only thrown errors reach onFailure.
     */
    suspend fun getCall(id: String) = withLogging(
        result = runCatching {
            api.getCall(callId = id)
                .dataAssertNoErrors
                .call?.call?.let { item -> CallHistoryItemDto.Call(item) }
        },
        onSuccess = { call ->
            Logger.d(LOG_TAG, "the requested call from API: ${call ?: "null"}")
        },
        onFailure = { cause ->
            Logger.e(LOG_TAG, "failed to get the requested call from API: ", cause)
        },
    )

    suspend fun getMeeting(id: String) = withLogging(
        result = runCatching {
            // The meeting id is sent as the roomName argument.
            api.getMeeting(roomName = id)
                .dataAssertNoErrors
                .meeting?.meeting?.let { item -> CallHistoryItemDto.Meeting(item) }
        },
        onSuccess = { call ->
            Logger.d(LOG_TAG, "the requested meeting from API: ${call ?: "null"}")
        },
        onFailure = { cause ->
            Logger.e(LOG_TAG, "failed to get the requested meeting from API: ", cause)
        },
    )

    /**
     * Any event that fails, whether from response errors or an entry matching both or neither
     * fragment, is logged and then mapped to null. filterNotNull drops it, so one bad event does
     * not end the collection. Exceptions thrown by the upstream api flow itself are not caught
     * here.
     */
    fun getNewItemsFlow(): Flow<CallHistoryItemDto> {
        return api.getNewItemsFlow().map { event ->
            withLogging(
                result = runCatching {
                    event.dataAssertNoErrors.historyItemAdded.let { item ->
                        val itemCall = item.onFinishedCall
                        val itemMeeting = item.onFinishedMeeting

                        when {
                            itemCall != null && itemMeeting == null -> {
                                CallHistoryItemDto.Call(call = itemCall.call)
                            }

                            itemMeeting != null && itemCall == null -> {
                                CallHistoryItemDto.Meeting(meeting = itemMeeting.meeting)
                            }

                            else -> error("invalid history item")
                        }
                    }
                },
                onSuccess = { item ->
                    Logger.d(LOG_TAG, "a new item from API: $item")
                },
                onFailure = { cause ->
                    Logger.e(LOG_TAG, "failed to get a new item from API: ", cause)
                },
            ).getOrNull()
        }.filterNotNull()
    }

    /**
     * Failed events are logged and skipped in the same way as in getNewItemsFlow.
     */
    fun getNewCallsFlow(): Flow<CallHistoryItemDto.Call> {
        return api.getNewCallsFlow().map { event ->
            withLogging(
                result = runCatching { CallHistoryItemDto.Call(event.dataAssertNoErrors.callAdded.call) },
                onSuccess = { call ->
                    Logger.d(LOG_TAG, "a new call from API: $call")
                },
                onFailure = { cause ->
                    Logger.e(LOG_TAG, "failed to get a new call from API: ", cause)
                },
            ).getOrNull()
        }.filterNotNull()
    }

    /**
     * Failed events are logged and skipped in the same way as in getNewItemsFlow.
     */
    fun getNewMeetingsFlow(): Flow<CallHistoryItemDto.Meeting> {
        return api.getNewMeetingsFlow().map { event ->
            withLogging(
                result = runCatching { CallHistoryItemDto.Meeting(event.dataAssertNoErrors.meetingAdded.meeting) },
                onSuccess = { call ->
                    Logger.d(LOG_TAG, "a new meeting from API: $call")
                },
                onFailure = { cause ->
                    Logger.e(LOG_TAG, "failed to get a new meeting from API: ", cause)
                },
            ).getOrNull()
        }.filterNotNull()
    }

    /**
     * INCOMING and MISSED both map to "IN". REJECTED has no direction, so it is narrowed only by
     * isAnswered=false.
     */
    private fun CallType.getDirection(): String? = when (this) {
        CallType.INCOMING,
        CallType.MISSED -> "IN"
        CallType.OUTGOING -> "OUT"
        CallType.REJECTED -> null
    }

    /**
     * Only MISSED restricts release reasons. It sends an explicit allow-list built from all enum
     * entries minus RELEASED_BY_B and the generated UNKNOWN__ placeholder. The other types leave
     * the argument Absent.
     */
    private fun CallType.getReleaseReasons() = when (this) {
        CallType.MISSED -> {
            listOf(ReleaseReason.RELEASED_BY_B, ReleaseReason.UNKNOWN__).let { excluded ->
                Optional.Present(value = ReleaseReason.entries.filterNot { it in excluded })
            }
        }

        CallType.INCOMING,
        CallType.OUTGOING,
        CallType.REJECTED -> Optional.Absent
    }

    /**
     * The answered flag separates INCOMING from MISSED, since both use direction "IN".
     */
    private fun CallType.isAnswered() = when (this) {
        CallType.INCOMING,
        CallType.OUTGOING -> true

        CallType.MISSED,
        CallType.REJECTED -> false
    }

    /**
     * In the takeIf lambda, isNotBlank() checks the original receiver, not the suffixed string. So
     * with masking on, "12" becomes "12%", while "  " becomes null and no filter is sent.
     */
    private fun String.applyMask(isMasked: Boolean) = if (isMasked) {
        "$this%".takeIf { isNotBlank() }
    } else {
        // With masking off, the text is returned unchanged, even if it is blank.
        this
    }
}
