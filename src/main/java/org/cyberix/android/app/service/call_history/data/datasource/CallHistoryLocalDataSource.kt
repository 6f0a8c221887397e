/*
 * Serves call history from an in-memory CallHistoryThroughCache that is built lazily from the DAO
 * on first use, and writes every change back to the database. Reads filter and page the cached
 * list. Writes first ask the cache to merge, remove or clear items, then persist the resulting
 * save, update and remove sets through the DAO, calls and meetings as separate logged operations.
 * All public methods except getMissedCallsCount return a Result via runCatching. The missed-calls
 * counter bypasses the cache and goes straight to the data store.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.cyberix.android.app.service.call_history.data.cache.CallHistoryThroughCache
import org.cyberix.android.app.service.call_history.data.database.dao.CallHistoryDao
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.data.datastore.CallHistoryDataStore
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.entity.CallType
import org.cyberix.android.app.service.common.logging.withLogging
import org.cyberix.android.app.utils.extension.sliceOrEmpty

class CallHistoryLocalDataSource(
    private val dao: CallHistoryDao,
    private val dataStore: CallHistoryDataStore,
    private val maxCachedItems: Int
) {

    init {
        // A zero or negative maxCachedItems fails construction with IllegalArgumentException.
        require(maxCachedItems > 0) { "maxCachedItems must be greater then 0" }
    }

    /**
     * Held only while the cache is first built, so concurrent first callers load from the DAO
     * once.
     */
    private val mutex = Mutex()
    /**
     * Null until the first successful getCache; it is never reset afterwards, so clearHistory
     * empties it in place instead.
     */
    private var cache: CallHistoryThroughCache? = null

    suspend fun clearHistory() = runCatching {
        // The cache is emptied before both tables are cleared.
        getCache().clear()

        clearHistoryWithLogging()
    }

    /**
     * Scans cached calls in cache order and returns the first exact number match, or a successful
     * null when none matches.
     */
    suspend fun getCallByNumber(number: String) = runCatching {
        getCache().getItems()
            .filterIsInstance<CallHistoryItemEntity.Call>()
            .firstOrNull { call -> call.number == number }
    }

    suspend fun getCallsPage(
        filter: String?,
        isPartialMatch: Boolean,
        type: CallType?,
        limit: Int,
        offset: Int
    ) = runCatching {
        // The page range is offset until offset + limit; for example offset 20 and limit 10 gives
        // indices 20 through 29, and limit 0 gives an empty range.
        getCache().getItems()
            .filterIsInstance<CallHistoryItemEntity.Call>()
            .let { filterCalls(it, filter.orEmpty(), isPartialMatch, type) }
            .sliceOrEmpty(offset.until(offset + limit))
    }

    suspend fun getHistoryPage(
        filter: String?,
        isPartialMatch: Boolean,
        callType: CallType?,
        limit: Int,
        offset: Int
    ) = runCatching {
        // Calls and meetings are paged together here, after filtering, so one page can mix both
        // kinds.
        getCache().getItems()
            .let { filterHistory(it, filter.orEmpty(), isPartialMatch, callType) }
            .sliceOrEmpty(offset.until(offset + limit))
    }

    suspend fun getItem(
        id: CallHistoryItem.ID
    ) = runCatching { getCache().getItem(id) }

    suspend fun getMeetingsPage(
        filter: String?,
        isPartialMatch: Boolean,
        limit: Int,
        offset: Int
    ) = runCatching {
        // Only meetings are kept, and there is no type filter because filterMeetings ignores call
        // type.
        getCache().getItems()
            .filterIsInstance<CallHistoryItemEntity.Meeting>()
            .let { filterMeetings(it, filter.orEmpty(), isPartialMatch) }
            .sliceOrEmpty(offset.until(offset + limit))
    }

    /**
     * Not wrapped in runCatching and never touches the cache; the store's count is returned with
     * logging attached.
     */
    fun getMissedCallsCount() = dataStore
        .missedCallsCount
        .withLogging(
            { "Missed calls count: received" },
            { "Missed calls count: failed to receive" },
            false
        )

    suspend fun removeItems(ids: List<CallHistoryItem.ID>) = runCatching {
        // Only the items the cache reports as removed are deleted from the DAO, and an empty
        // result skips the DAO entirely.
        getCache().removeItems(ids)
            .let { items -> removeItemsWithLogging(items) }
    }

    suspend fun saveItem(item: CallHistoryItemEntity) = runCatching {
        // The cache decides which items are new, changed or evicted; they are then written in the
        // order save, update, remove.
        val (toSave, toUpdate, toRemove) = getCache().mergeItem(item)

        saveItemsWithLogging(toSave)
        updateItemsWithLogging(toUpdate)
        removeItemsWithLogging(toRemove)
    }

    suspend fun savePage(items: List<CallHistoryItemEntity>) = runCatching {
        // Same flow as saveItem, but the whole page is merged into the cache in one step.
        val (toSave, toUpdate, toRemove) = getCache().mergeItems(items)

        saveItemsWithLogging(toSave)
        updateItemsWithLogging(toUpdate)
        removeItemsWithLogging(toRemove)
    }

    suspend fun updateMissedCallsCount(onUpdate: (Int) -> Int) = runCatching {
        // A missing stored count is treated as 0, so onUpdate { it + 1 } on an empty store writes
        // 1.
        dataStore.updateMissedCallsCount { onUpdate(it ?: 0) }
    }.withLogging(
        { "Missed calls count: updated" },
        { "Missed calls count: failed to update" }
    )

    private suspend fun clearHistoryWithLogging() {
        with(dao) {
            // Calls and meetings are cleared as two separate DAO calls, each with its own log
            // message.
            withLogging(
                { clearCalls() },
                { "Call history: calls cleared" },
                { "Call history: failed to clear calls" }
            )
            withLogging(
                { clearMeetings() },
                { "Call history: meetings cleared" },
                { "Call history: failed to clear meetings" }
            )
        }
    }

    private fun filterCalls(
        items: List<CallHistoryItemEntity.Call>,
        filter: String,
        isPartialMatch: Boolean,
        callType: CallType?
    ): List<CallHistoryItemEntity.Call> {
        // A blank filter skips number matching, so only callType (when given) narrows the result.
        if (filter.isBlank()) {
            return items.filter { call -> callType == null || call.type == callType }
        }

        return items.filter { call ->
            if (isPartialMatch) {
                // Keeps a call whose type matches (or no type is given) and whose number starts
                // with the filter; filter "12" keeps "1234" but not "3123".
                !(
                        (call.type != callType && callType != null) ||
                                !call.number.startsWith(filter)
                        )
            } else {
                // Same type rule, but the number must equal the filter exactly.
                !(
                        (call.type != callType && callType != null) ||
                                call.number != filter
                        )
            }
        }
    }

    private fun filterHistory(
        items: List<CallHistoryItemEntity>,
        filter: String,
        isPartialMatch: Boolean,
        callType: CallType?
    ): List<CallHistoryItemEntity> {
        if (filter.isBlank()) {
            // With a blank filter every meeting passes, and a call passes unless a callType is
            // given and differs.
            return items.filter { item ->
                item !is CallHistoryItemEntity.Call || callType == null || item.type == callType
            }
        }

        return items.filter { item ->
            when (item) {
                is CallHistoryItemEntity.Call -> {
                    // Calls use the same type and number rules as filterCalls.
                    if (isPartialMatch) {
                        !(
                                (item.type != callType && callType != null) ||
                                        !item.number.startsWith(filter)
                                )
                    } else {
                        !(
                                (item.type != callType && callType != null) ||
                                        item.number != filter
                                )
                    }
                }

                is CallHistoryItemEntity.Meeting -> {
                    // A meeting matches when any participant's number matches, and callType is
                    // ignored for meetings; a meeting with no participants never matches.
                    item.participants.any { participant ->
                        if (isPartialMatch) {
                            participant.number.startsWith(filter)
                        } else {
                            participant.number == filter
                        }
                    }
                }
            }
        }
    }

    private fun filterMeetings(
        items: List<CallHistoryItemEntity.Meeting>,
        filter: String,
        isPartialMatch: Boolean
    ): List<CallHistoryItemEntity.Meeting> {
        if (filter.isBlank()) {
            // A blank filter returns the input list unchanged.
            return items
        }

        // Prefix or exact matching against participant numbers, as in filterHistory.
        return items.filter { item ->
            item.participants.any { participant ->
                if (isPartialMatch) {
                    participant.number.startsWith(filter)
                } else {
                    participant.number == filter
                }
            }
        }
    }

    private suspend fun getCache(): CallHistoryThroughCache {
        val cache = cache
        // The fast path reads the field without locking; only the first creation takes the mutex.
        return if (cache != null) {
            cache
        } else {
            mutex.withLock {
                // Another caller may have created the cache while this one was waiting for the lock
                this.cache ?: runCatching {
                    // Calls and meetings are loaded as two separate reads, and the cache receives
                    // them in the order the DAO returns them.
                    val calls = dao.getCalls()
                    val meetings = dao.getMeetings()

                    // The field is assigned only after the cache is built successfully.
                    CallHistoryThroughCache(
                        maxSize = maxCachedItems,
                        sortedCalls = calls,
                        sortedMeetings = meetings
                    ).also { cacheOnCreate -> this.cache = cacheOnCreate }
                }.withLogging(
                    { "Call history cache: created" },
                    { "Call history cache: failed to create" }
                ).getOrThrow()
            }
        }
    }

    private suspend fun removeItemsWithLogging(items: List<CallHistoryItemEntity>) {
        // Nothing to delete, so no DAO call is made.
        if (items.isEmpty()) {
            return
        }

        // The list may mix calls and meetings; each DAO call gets its own subset, which may be
        // empty.
        with(dao) {
            withLogging(
                { removeCalls(items.filterIsInstance<CallHistoryItemEntity.Call>()) },
                { "Call history: calls removed" },
                { "Call history: failed to remove calls" }
            )
            withLogging(
                { removeMeetings(items.filterIsInstance<CallHistoryItemEntity.Meeting>()) },
                { "Call history: meetings removed" },
                { "Call history: failed to remove meetings" }
            )
        }
    }

    private suspend fun saveItemsWithLogging(items: List<CallHistoryItemEntity>) {
        // Skips the DAO when the cache produced nothing new.
        if (items.isEmpty()) {
            return
        }

        with(dao) {
            // Calls and meetings are saved through separate DAO methods, each logged on its own.
            withLogging(
                { saveCalls(items.filterIsInstance<CallHistoryItemEntity.Call>()) },
                { "Call history: calls saved" },
                { "Call history: failed to save calls" }
            )
            withLogging(
                { saveMeetings(items.filterIsInstance<CallHistoryItemEntity.Meeting>()) },
                { "Call history: meetings saved" },
                { "Call history: failed to save meetings" }
            )
        }
    }

    private suspend fun updateItemsWithLogging(items: List<CallHistoryItemEntity>) {
        // Skips the DAO when the cache reported no changed items.
        if (items.isEmpty()) {
            return
        }

        with(dao) {
            // Updates are split by item kind in the same way as saves and removals.
            withLogging(
                { updateCalls(items.filterIsInstance<CallHistoryItemEntity.Call>()) },
                { "Call history: calls updated" },
                { "Call history: failed to update calls" }
            )
            withLogging(
                { updateMeetings(items.filterIsInstance<CallHistoryItemEntity.Meeting>()) },
                { "Call history: meetings updated" },
                { "Call history: failed to update meetings" }
            )
        }
    }
}
