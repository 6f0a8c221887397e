package org.cyberix.android.app.chats.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/** The unsent text of one room, with the message it replies to. */
@Entity(tableName = "message_draft")
data class MessageDraftEntity(
    @PrimaryKey val roomId: String,
    val message: String,
    val replyMessageId: String?
) : Serializable
