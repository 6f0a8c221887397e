package org.cyberix.android.app.service.call_history.data.cache

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntityExtensionsKt
import org.cyberix.android.app.service.call_history.data.mapper.CallHistoryItemMapperKt
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem

/**
 * Кеш для элементов истории. Хранит [CallHistoryItemEntity] в виде отсортированного списка. Размер кеша можно
 * регулировать. Потокобезопасный и отсортирует при каждом добавлении данные по времени (по [startTime])
 */
internal class CallHistoryThroughCache(
    private val maxSize: Int,
    sortedCalls: List<CallHistoryItemEntity.Call> = emptyList(),
    sortedMeetings: List<CallHistoryItemEntity.Meeting> = emptyList()
) {

    private val cache = mutableListOf<CallHistoryItemEntity>()
    private val idIndexer = mutableMapOf<CallHistoryItem.ID, Int>()
    private val mutex = Mutex()

    /**
     * Merges two lists that must already be sorted newest first by startTime, keeping that order.
     * On equal startTime the meeting goes first. For example, calls [9, 5] and meetings [7, 5]
     * give 9 (call), 7 (meeting), 5 (meeting), 5 (call), at indices 0 to 3. maxSize is not applied
     * here.
     */
    init {
        val callIterator = sortedCalls.listIterator()
        val meetingIterator = sortedMeetings.listIterator()
        var index = 0

        while (true) {
            when {
                callIterator.hasNext() && meetingIterator.hasNext() -> {
                    val callEntity = callIterator.next()
                    val meetingEntity = meetingIterator.next()
                    if (callEntity.startTime > meetingEntity.startTime) {
                        idIndexer[CallHistoryItemEntityExtensionsKt.getTypedId(callEntity)] = index
                        cache.add(callEntity)
                        // Steps the other iterator back so its element is compared again in the
                        // next round instead of being skipped.
                        meetingIterator.previous()
                    } else {
                        idIndexer[CallHistoryItemEntityExtensionsKt.getTypedId(meetingEntity)] = index
                        cache.add(meetingEntity)
                        callIterator.previous()
                    }
                }
                // Only one list has elements left, so the rest is copied in order.
                callIterator.hasNext() -> {
                    do {
                        val callEntity = callIterator.next()
                        idIndexer[CallHistoryItemEntityExtensionsKt.getTypedId(callEntity)] = index
                        cache.add(callEntity)
                        index++
                    } while (callIterator.hasNext())
                    break
                }
                meetingIterator.hasNext() -> {
                    do {
                        val meetingEntity = meetingIterator.next()
                        idIndexer[CallHistoryItemEntityExtensionsKt.getTypedId(meetingEntity)] = index
                        cache.add(meetingEntity)
                        index++
                    } while (meetingIterator.hasNext())
                    break
                }
                else -> break
            }

            // Counts only elements added by the paired branch. The tail loops increment index
            // themselves and break before reaching this line.
            index++
        }
    }

    /**
     * Добавить в кеш новый список сущностей. Объединит данные. Сущности, которых еще не было в кеше, будут
     * возвращены в newSortedItems, объединенные с уже имевшимися - в updatedSortedItems. Если что-то вышло за пределы
     * размера кеша, вы получите список вытесненных из кеша сущностей через removedSortedItems
     *
     * @param items Добавляемые сущности
     * @return AdditionResult
     * @see AdditionResult
     */
    suspend fun mergeItems(items: List<CallHistoryItemEntity>): AdditionResult =
        mutex.withLock {
            val newItems = mutableListOf<CallHistoryItemEntity>()
            val updatedItems = mutableListOf<CallHistoryItemEntity>()
            items.forEach { entity ->
                val typedId = CallHistoryItemEntityExtensionsKt.getTypedId(entity)
                val index = idIndexer[typedId]
                if (index != null) {
                    val mergedEntity = CallHistoryItemMapperKt.merge(cache[index], entity)
                    cache[index] = mergedEntity
                    idIndexer[typedId] = index
                    updatedItems += mergedEntity
                } else {
                    cache += entity
                    idIndexer[typedId] = cache.lastIndex
                    newItems += entity
                }
            }
            // Newest first. The sort is stable, so entities with equal startTime keep their
            // relative order.
            if (cache.size > 1) cache.sortByDescending { it.startTime }
            // После сортировки позиции сущностей изменились, индексы строятся заново
            cache.forEachIndexed { position, entity -> idIndexer[CallHistoryItemEntityExtensionsKt.getTypedId(entity)] = position }
            // slice returns a copy, so entities can be removed from cache while walking it. Each
            // removal shifts later indices through removeCachedAt, so the next lookup is still
            // correct. If the cache is no larger than maxSize the range is empty and nothing is
            // evicted. A negative maxSize makes slice throw.
            val removedByCache = cache.slice(maxSize until cache.size).onEach { entity ->
                val id = CallHistoryItemEntityExtensionsKt.getTypedId(entity)
                val idIndex = idIndexer[id]
                if (idIndex != null) {
                    idIndexer.remove(id)
                    removeCachedAt(idIndex)
                }
            }

            // An entity that was added or merged and then evicted in the same call is reported
            // only in removedSortedItems.
            newItems.removeAll(removedByCache)
            updatedItems.removeAll(removedByCache)

            AdditionResult(
                newItems,
                updatedItems,
                removedByCache
            )
        }

    /**
     * То же что и [mergeItems], только вызывает его с [List] из одного элемента
     *
     */
    suspend fun mergeItem(entity: CallHistoryItemEntity): AdditionResult =
        mergeItems(listOf(entity))

    /**
     * Получить элемента по типизированному идентификатору
     *
     */
    suspend fun getItem(id: CallHistoryItem.ID): CallHistoryItemEntity? =
        mutex.withLock { idIndexer[id]?.let(cache::get) }

    /**
     * Получить сотрированый список хранящихся в кеше сущностей
     *
     * @return Список из кеша
     */
    suspend fun getItems() = mutex.withLock { cache.toList() }

    /**
     * Пуст ли список.
     *
     */
    suspend fun isEmpty() = mutex.withLock { cache.isEmpty() }

    /**
     * Удалить информацию из кеша
     *
     */
    suspend fun clear() {
        mutex.withLock {
            cache.clear()
            idIndexer.clear()
        }
    }

    /**
     * Удалить сущности из списка по [CallHistoryItem.ID]
     *
     * @param ids Идентификаторы удаляемых сущностей
     * @return Список из удаленных записей
     */
    suspend fun removeItems(ids: List<CallHistoryItem.ID>): List<CallHistoryItemEntity> {
        return mutex.withLock {
            // Ids that are not in the cache are skipped.
            ids.mapNotNull { id ->
                val idIndex = idIndexer[id]
                if (idIndex != null) {
                    idIndexer.remove(id)
                    removeCachedAt(idIndex)
                } else {
                    null
                }
            }.sortedByDescending { it.startTime }
        }
    }

    /**
     * Удаляет сущность из кеша по позиции и сдвигает индексы следующих за ней сущностей
     */
    private fun removeCachedAt(index: Int): CallHistoryItemEntity {
        // Keeps idIndexer in step with the shifted list. For example, with {a:0, b:1, c:2},
        // removing index 1 sets c to 1.
        idIndexer.entries.forEach { if (it.value > index) it.setValue(it.value - 1) }
        return cache.removeAt(index)
    }

    /**
     * Результат вставки новых данных в кеш
     *
     * @property newSortedItems Список новых сущностей. Будет пустым, если все записи уже были в кеше
     * @property updatedSortedItems Список объединенных с уже имевшимися в кеше сущностей. Будет пустым, если ни одной
     * записи еще не было в кеше
     * @property removedSortedItems Отсортированный список удаленных из кеша сущностей.
     * @see CallHistoryThroughCache.mergeItems
     */
    internal data class AdditionResult(
        val newSortedItems: List<CallHistoryItemEntity>,
        val updatedSortedItems: List<CallHistoryItemEntity>,
        val removedSortedItems: List<CallHistoryItemEntity>
    )
}
