/*
 * Describes one stored log row; an id of 0 on insert lets Room assign the next key, and TABLE_NAME
 * feeds the DAO's query strings.
 */
package org.cyberix.android.app.logging.db.dao.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = LogEntity.TABLE_NAME
)
data class LogEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long, //Primary key
    val tag: String,
    val level: String,
    val message: String,
    val date: Long
) {
    companion object {
        const val TABLE_NAME = "log"
    }
}
