/*
 * Room row per messageId recording the room id and an optional room name, typed as a
 * BaseMessageEntity.
 */
package org.cyberix.android.app.chats.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The primary key allows one row per messageId.
 */
@Entity(tableName = "messages_channels")
data class MessageChannels(
    @PrimaryKey
    @ColumnInfo(name = MESSAGE_ID)
    val messageId: String,
    @ColumnInfo(name = ROOM_ID)
    val roomId: String,
    @ColumnInfo(name = ROOM_NAME)
    val roomName: String?
) : BaseMessageEntity {
    companion object {
        const val MESSAGE_ID = "messageId"
        const val ROOM_ID = "roomId"
        const val ROOM_NAME = "roomName"
    }
}
