package org.cyberix.android.app.chats.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One emoji reaction of a message with the users who gave it. */
@Entity(tableName = "reactions")
data class ReactionEntity(
    @PrimaryKey val id: String,
    val reaction: String,
    val messageId: String,
    val usernames: List<String>,
    val names: List<String>,
    val isOnScreen: Boolean = false,
    val isNewOfflineReaction: Boolean = false
)
