/*
 * Declares the Room operations on the log table: inserting rows, reading a time window newest
 * first, and deleting rows by age or all at once.
 */
package org.cyberix.android.app.logging.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.cyberix.android.app.logging.db.dao.entity.LogEntity

@Dao
interface LogDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveLog(vararg entity: LogEntity)

    /**
     * BETWEEN includes both ends, so rows stamped exactly at from or to are returned.
     */
    @Query("SELECT * FROM ${LogEntity.TABLE_NAME} WHERE date BETWEEN :from AND :to ORDER BY date DESC")
    fun getLog(from: Long = 0L, to: Long = System.currentTimeMillis()): List<LogEntity>

    /**
     * Only strictly older rows go; a row whose date equals the argument stays.
     */
    @Query("DELETE FROM ${LogEntity.TABLE_NAME} WHERE date < :date")
    suspend fun deleteLogOlderOneOf(date: Long)

    @Query("DELETE FROM ${LogEntity.TABLE_NAME}")
    suspend fun clearLogs()

}
