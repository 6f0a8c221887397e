package org.cyberix.android.app.elph.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.cyberix.android.app.elph.journal.domain.model.CallType

@Entity(
    tableName = JournalEntryEntity.TABLE_NAME
)
/**
 * The primary key id is supplied by the caller, since autoGenerate is not set.
 */
data class JournalEntryEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val remoteUri: String,
    val callType: CallType,
    val callDump: String,
    val date: Long,
    val duration: Long
) {
    companion object {
        const val TABLE_NAME = "journal"
    }
}
