package org.cyberix.android.app.service.call_history.data.repository

import org.cyberix.android.app.service.call_history.data.api.dto.CallHistoryItemDto
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.data.mapper.CallHistoryItemMapperKt
import org.cyberix.android.app.service.call_history.domain.entity.CallType

/**
 * Считывание обновлённых записей.
 *
 * Происходит запись в локальный источник данных.
 *
 * Если звонок пропущенный - увеличивается счётчик пропущенных звонков.
 */
internal class HistoryObservationHandler(
    private val ownNumber: String,
    private val repository: CallHistoryRepositoryImpl,
) : suspend (CallHistoryItemDto) -> Unit {
    /**
     * The change signal is sent only after the save call has succeeded.
     */
    override suspend fun invoke(value: CallHistoryItemDto) {
        val entity = CallHistoryItemMapperKt.toDatabaseEntity(value, ownNumber)

        // обновление записи
        if (repository.localDataSource.saveItem(entity).isFailure) return

        // оповещение об изменении
        repository.produceMutation()

        // пропущенный звонок
        if (entity is CallHistoryItemEntity.Call && entity.type == CallType.MISSED) {
            // Only Call entries of type MISSED raise the counter, and every delivery counts, so
            // the same missed call arriving twice raises it twice.
            repository.incrementMissedCalls()
        }
    }
}
