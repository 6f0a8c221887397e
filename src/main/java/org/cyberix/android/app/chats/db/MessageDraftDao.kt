/*
 * Room DAO of message drafts, one row per roomId. Drafts are written by upsert, read one by one or
 * all together, and deleted by room or by entity.
 */
package org.cyberix.android.app.chats.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import org.cyberix.android.app.chats.db.model.MessageDraftEntity

@Dao
interface MessageDraftDao {
    @Query("DELETE FROM message_draft")
    fun removeAll()

    /**
     * The parameter stands on the left of the comparison, which matches the same rows as roomId =
     * :roomId.
     */
    @Query("DELETE FROM message_draft WHERE :roomId = roomId")
    fun deleteMessageDraftByRoomId(roomId: String)

    @Upsert
    fun upsertMessageDraft(messageDraftEntity: MessageDraftEntity)

    /**
     * Returns null when the room has no draft.
     */
    @Query("SELECT * FROM message_draft WHERE :roomId = roomId")
    fun getMessageDraftByRoomId(roomId: String): MessageDraftEntity?

    @Query("SELECT * FROM message_draft")
    fun getAllMessageDrafts(): List<MessageDraftEntity>

    @Delete
    fun deleteMessageDraft(messageDraftEntity: MessageDraftEntity)
}
