package org.cyberix.android.app.service.call_history.domain.repository

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.entity.CallType

/**
 * Репозиторий истории вызовов
 */
interface CallHistoryRepository {
    /**
     * Возвращает [Flow], содержащий данные из таблицы History историй вызовов
     *
     * @param query - строка для поиска
     * @param ascending - `true`, чтобы сортировка производилась по возрастанию,
     * т.е. от меньших значений поля сортировки к большим, `false` - в обратном направлении
     * @param limit - ограничение на количество получаемых записей
     *
     * @return [Flow] с данными из таблицы History
     */
    fun getHistory(
        query: String? = null,
        ascending: Boolean = true,
        callType: CallType? = null,
        limit: Int = 25,
    ): Flow<PagingData<CallHistoryItem>>

    /**
     * Возвращает [Flow], содержащий данные из таблицы Calls историй вызовов
     *
     * @param query - строка для поиска
     * @param ascending - `true`, чтобы сортировка производилась по возрастанию,
     * т.е. от меньших значений поля сортировки к большим, `false` - в обратном направлении
     * @param limit - ограничение на количество получаемых записей
     *
     * @return [Flow] с данными из таблицы Calls
     */
    fun getCalls(
        query: String? = null,
        ascending: Boolean = true,
        callType: CallType? = null,
        limit: Int = 25,
    ): Flow<PagingData<CallHistoryItem.Call>>

    /**
     * Возвращает [Flow], содержащий данные из таблицы Meetings историй вызовов
     *
     * @param query - строка для поиска
     * @param ascending - `true`, чтобы сортировка производилась по возрастанию,
     * т.е. от меньших значений поля сортировки к большим, `false` - в обратном направлении
     * @param limit - ограничение на количество получаемых записей
     *
     * @return [Flow] с данными из таблицы Meetings
     */
    fun getMeetings(
        query: String? = null,
        ascending: Boolean = true,
        limit: Int = 25,
    ): Flow<PagingData<CallHistoryItem.Meeting>>

    /**
     * Возвращает [Flow], содержащий общее количество новых пропущенных вызовов
     *
     * @return [Flow] с данными из таблицы Info
     */
    fun getMissedCallsCount(): Flow<Int>

    /**
     * Получает полную информацию о вызове [CallHistoryItem.Call],
     * основываясь на уникальном идентификаторе [id]
     *
     * @param id - уникальный идентификатор звонка
     *
     * @return [CallHistoryItem.Call] - вызов
     */
    suspend fun getCall(id: String): CallHistoryItem.Call?

    /**
     * Получает полную информацию о звонке [CallHistoryItem.Call],
     * основываясь на номере звонка [number]
     *
     * @param number - номер звонка
     *
     * @return [CallHistoryItem.Call] - вызовы
     */
    suspend fun getCallByNumber(number: String): CallHistoryItem.Call?

    /**
     * Получает полную информацию о совещании [CallHistoryItem.Meeting],
     * основываясь на уникальном идентификаторе [id]
     *
     * @param id - уникальный идентификатор звонка/совещания
     *
     * @return [CallHistoryItem.Meeting] - совещание
     */
    suspend fun getMeeting(id: String): CallHistoryItem.Meeting?

    /**
     * Сохраняет в базу данных полную информацию о вызове, основываясь на уникальном идентификаторе
     *
     * @param item - информация о звонке с уникальным идентификатором
     *
     * @return `true`, когда был сохранён в базу данных
     * `false`, когда не удалось сохранить в базу данных или записи в истории вызовов
     */
    suspend fun saveItem(item: CallHistoryItem): Boolean

    /**
     * Удаляет записи из истории вызовов и по записи на каждый соответствующий звонок и совещание.
     * Если хотя бы один соответствующий идентификатор не найден в БД,
     * метод сразу вернёт `false` и записи не будут удалены из БД
     *
     * @param ids - список уникальных идентификаторов записей для удаления
     *
     * @return `true`, если **все** записи были удалены из БД и `false`, если хотя бы **одна** запись не удалена
     */
    suspend fun removeItems(ids: List<CallHistoryItem.ID>): Boolean

    /**
     * Удаляет весь зарегистрированный в базе данных список историй вызовов
     *
     * @return `true`, если БД очищена
     */
    suspend fun clearHistory(): Boolean

    /**
     * Признаёт все пропущенные звонки просмотренными
     *
     * @return `true`, если счётчик пропущенных звонков сброшен
     */
    suspend fun resetMissedCallsCount(): Boolean
}
