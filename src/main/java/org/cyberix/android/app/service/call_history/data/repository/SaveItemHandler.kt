package org.cyberix.android.app.service.call_history.data.repository

import kotlinx.coroutines.CoroutineScope
import org.cyberix.android.app.service.call_history.data.mapper.toNewDatabaseEntity
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.entity.isValidId
import org.cyberix.android.app.service.call_history.domain.entity.CallType

/**
 * создание записей в истории звонков,
 * обновление записей в репозитории.
 *
 * включает в себя сохранение в локальном хранилище, оповещение об изменении и увеличение счётчика
 * пропущенных звонков. Возвращает true при успешном сохранении.
 */
internal class SaveItemHandler(
    private val item: CallHistoryItem,
    private val repository: CallHistoryRepositoryImpl,
) : suspend CoroutineScope.() -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {

        // Any exception here yields false instead of propagating, even one thrown after the save
        // succeeded.
        return runCatching {
            // The flag is true exactly when the item's id is not valid.
            val entity = item.toNewDatabaseEntity(
                !item.isValidId,
            )

            // getOrThrow makes a failed save skip both the change signal and the missed-call
            // increment.
            repository.localDataSource.saveItem(entity).getOrThrow()

            // оповещение об изменении
            repository.produceMutation()

            // пропущенный
            if (item is CallHistoryItem.Call && item.type == CallType.MISSED) {
                repository.incrementMissedCalls()
            }

            true
        }.getOrElse {
            false
        }
    }
}
