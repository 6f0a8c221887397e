/*
 * Room data access for the messages table, keyed by roomId. Callers can page messages newest first
 * for display, or oldest first as paged or full lists, and can count a room's messages. There are
 * queries for messages after the one marked as the user's last read, and for messages that are
 * both the user's own and flagged as not uploaded. Writes go through an upsert or deletes by id,
 * by room, or of the whole table.
 */
package org.cyberix.android.app.chats.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import org.cyberix.android.app.chats.db.model.MessageEntity

@Dao
interface MessagesDao {
    @Query("SELECT * FROM messages WHERE roomId = :roomId ORDER BY timestamp DESC")
    fun getMessagePagingSourceByRoomId(roomId: String): PagingSource<Int, MessageEntity>

    /**
     * Same rows as the query above, in the opposite order, for paging from the oldest message
     * forward.
     */
    @Query("SELECT * FROM messages WHERE roomId = :roomId ORDER BY timestamp ASC")
    fun getMessagePagingSourceByRoomIdASC(roomId: String): PagingSource<Int, MessageEntity>

    @Query("SELECT COUNT(*) FROM messages WHERE roomId = :roomId")
    fun getMessageCountByRoomId(roomId: String): Int

    @Query("SELECT * FROM messages WHERE roomId = :roomId ORDER BY timestamp ASC")
    fun getMessageListByRoomId(roomId: String): List<MessageEntity>

    @Query("SELECT * FROM messages WHERE id = :messageId")
    fun getMessageById(messageId: String): MessageEntity?

    @Query("SELECT * FROM messages WHERE roomId = :roomId AND timestamp > " +
            "(SELECT timestamp FROM messages WHERE roomId = :roomId AND myLastReadMessage = 1) ORDER BY timestamp")
    /**
     * The subquery takes the timestamp of the room's row flagged myLastReadMessage. If no row is
     * flagged, it yields NULL and the query returns nothing. If several are flagged, SQLite uses
     * the first row the subquery returns.
     */
    fun getUnreadMessageListByRoomId(roomId: String): List<MessageEntity>

    /**
     * Room's upsert inserts the message, or updates the row with the same primary key.
     */
    @Upsert
    fun upsertMessage(message: MessageEntity): Long

    @Query("DELETE FROM messages WHERE id = :messageId")
    fun removeDeletedMessage(messageId: String)

    /**
     * Removes only this room's rows where notUploadedMessage and ownMessage are both 1; other
     * pending or received messages stay.
     */
    @Query("DELETE FROM messages WHERE notUploadedMessage = 1 AND ownMessage = 1 AND roomId = :roomId")
    fun removeAllNotUploadedMessage(isOwn: Boolean = false, roomId: String)

    @Query("DELETE FROM messages WHERE notUploadedMessage = 1 AND ownMessage = 1 AND roomId = :roomId AND id = :messageId")
    fun removeNotUploadedMessage(isOwn: Boolean = false, roomId: String, messageId: String)

    /**
     * Selects the same set of rows the bulk delete above would remove.
     */
    @Query("SELECT * FROM messages WHERE ownMessage = 1 AND notUploadedMessage = 1 AND roomId = :roomId")
    fun getAllNotUploadedMessages(isOwn: Boolean = false, roomId: String): List<MessageEntity>

    /**
     * Clears messages for every room.
     */
    @Query("DELETE FROM messages")
    fun removeAll()
}
