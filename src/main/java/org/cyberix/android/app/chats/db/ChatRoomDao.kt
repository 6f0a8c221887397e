/*
 * Room data access for the chatrooms table. Every read is filtered by accountName and hostname, so
 * one database can hold rooms for several accounts on several servers. Room lists come back newest
 * first by lastMessageTimestamp, either as a full list or as a PagingSource for the Paging
 * library. Besides the room queries there are aggregate counts, an upsert, and deletes that match
 * on id, on type, or on nothing at all.
 */
package org.cyberix.android.app.chats.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import org.cyberix.android.app.chats.db.model.ChatRoomEntity

@Dao
interface ChatRoomDao {
    @Query("SELECT * FROM chatrooms WHERE accountName = :userId AND hostname = :serverId ORDER BY lastMessageTimestamp DESC")
    fun getAllChatRooms(userId: String, serverId: String): List<ChatRoomEntity>

    @Query("SELECT * FROM chatrooms WHERE accountName = :userId AND hostname = :serverId ORDER BY lastMessageTimestamp DESC")
    fun getAllChatRoomsPagingSource(userId: String, serverId: String): PagingSource<Int, ChatRoomEntity>

    /**
     * The name argument goes straight into LIKE, so the caller supplies any wildcards: "%ab%"
     * matches every roomName containing ab, while "ab" alone needs an exact match
     * (case-insensitive for ASCII in SQLite).
     */
    @Query(
        "SELECT * FROM chatrooms WHERE accountName = :userId AND hostname = :serverId " +
                "AND roomName LIKE :name ORDER BY lastMessageTimestamp DESC"
    )
    fun getAllChatRoomsByName(userId: String, serverId: String, name: String): List<ChatRoomEntity>

    @Query(
        "SELECT * FROM chatrooms WHERE accountName = :userId AND hostname = :serverId " +
        "AND pined=1 ORDER BY lastMessageTimestamp DESC"
    )
    fun getAllPinedRooms(userId: String, serverId: String): List<ChatRoomEntity>

    @Query(
        "SELECT * FROM chatrooms WHERE accountName = :userId AND hostname = :serverId " +
            "AND pined=1 ORDER BY lastMessageTimestamp DESC"
    )
    fun getAllPinedRoomsPagingSource(userId: String, serverId: String): PagingSource<Int, ChatRoomEntity>

    @Query("SELECT * FROM chatrooms WHERE id = :roomId AND accountName = :userId AND hostname = :serverId")
    fun getChatRoomById(userId: String, serverId: String, roomId: String): ChatRoomEntity?

    @Query("SELECT * FROM chatrooms WHERE name = :name AND accountName = :userId AND hostname = :serverId")
    fun getChatRoomByName(userId: String, serverId: String, name: String): ChatRoomEntity?

    @Query("SELECT COUNT(*) FROM chatrooms WHERE pined=1 AND accountName = :userId AND hostname = :serverId")
    fun getPinedRoomsCount(userId: String, serverId: String): Int

    /**
     * SQL SUM over no matching rows yields NULL rather than 0.
     */
    @Query("SELECT SUM(unreadMessagesCount) FROM chatrooms WHERE accountName = :userId AND hostname = :serverId")
    fun getUnreadMessagesCount(userId: String, serverId: String): Int

    /**
     * Sums unreadMessagesCount over the rows with this id in the account and server, and returns
     * it as Long, unlike the Int total above.
     */
    @Query("SELECT SUM(unreadMessagesCount) FROM chatrooms WHERE id = :roomId AND accountName = :userId AND hostname = :serverId")
    fun getUnreadChatRoomCountById(userId: String, serverId: String, roomId: String): Long

    /**
     * Room's upsert inserts the row, or updates the existing row with the same primary key.
     */
    @Upsert
    fun upsertChatRoom(chatRoom: ChatRoomEntity)

    /**
     * Matches on id only, so a matching room is removed for every account and host, unlike the
     * scoped reads.
     */
    @Query("DELETE FROM chatrooms WHERE id = :roomId")
    fun removeChatRoom(roomId: String)

    /**
     * Clears rooms for all accounts and servers.
     */
    @Query("DELETE FROM chatrooms")
    fun removeAll()
    /**
     * Deletes every room whose type equals the argument; with no argument, the default literal is
     * used.
     */
    @Query("DELETE FROM chatrooms WHERE type = :type")
    fun removeTeleconferenceChatRoom(type: String = "tc")

}
