/*
 * Implements three DAOs with raw SQL on a RoomDatabase. Writes go through exec on the writable
 * database. Reads go through rows, which runs a bound query and maps each cursor row into an
 * entity. List columns are stored as strings through the shared StringListConverter, encoded on
 * write and decoded on read. Boolean columns are read back as integers. Single-row getters take
 * the first row of a list query, so they return null when nothing matches.
 */
package org.cyberix.android.app.chats.db

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import org.cyberix.android.app.chats.db.converter.StringListConverter
import org.cyberix.android.app.chats.db.model.ChatPushEncryptV2Entity
import org.cyberix.android.app.chats.db.model.ChatRoomRoleEntity
import org.cyberix.android.app.chats.db.model.ReactionEntity

// DAOs whose Room-generated classes are not in the checkout, written by hand over the tables that
// ElphDatabase_Impl creates.
private val lists = StringListConverter()

/**
 * The arguments bind to the ? placeholders in order.
 */
private fun RoomDatabase.exec(sql: String, vararg args: Any?) = openHelper.writableDatabase.execSQL(sql, args)

/**
 * use closes the cursor even if map throws. The sequence ends at the first moveToNext that returns
 * false, so an empty result gives an empty list.
 */
private fun <T> RoomDatabase.rows(sql: String, vararg args: Any?, map: (Cursor) -> T): List<T> =
    query(SimpleSQLiteQuery(sql, args)).use { c -> generateSequence { if (c.moveToNext()) map(c) else null }.toList() }

/**
 * getColumnIndexOrThrow throws on an unknown column name instead of reading index -1.
 */
private fun Cursor.str(name: String) = getString(getColumnIndexOrThrow(name))
/**
 * Any nonzero value reads as true.
 */
private fun Cursor.bool(name: String) = getInt(getColumnIndexOrThrow(name)) != 0

class ChatRoomRolesDao_Impl(private val db: RoomDatabase) : ChatRoomRolesDao {
    /**
     * INSERT OR REPLACE first deletes a row that clashes on a unique or primary key, so writing
     * the same id twice keeps only the last row.
     */
    override fun upsertChatRoomRole(role: ChatRoomRoleEntity) = db.exec(
        "INSERT OR REPLACE INTO chat_room_roles (id, userName, roomId, roles) VALUES (?, ?, ?, ?)",
        role.id, role.userName, role.roomId, lists.fromStringList(role.roles))
    override fun removeAllRoomRoles(roomId: String) = db.exec("DELETE FROM chat_room_roles WHERE roomId = ?", roomId)
    override fun removeAll() = db.exec("DELETE FROM chat_room_roles")
    /**
     * The list is empty because the list columns are converted by hand through lists.
     */
    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

class MessageReactionDao_Impl(private val db: RoomDatabase) : MessageReactionDao {
    /**
     * Every reader builds its query here. An empty where string selects all rows.
     */
    private fun list(where: String, vararg args: Any?) = db.rows("SELECT * FROM reactions $where", *args) {
        ReactionEntity(it.str("id"), it.str("reaction"), it.str("messageId"), lists.fromString(it.str("usernames")),
            lists.fromString(it.str("names")), it.bool("isOnScreen"), it.bool("isNewOfflineReaction"))
    }
    override fun deleteMessageReaction(reactionEntity: ReactionEntity) = db.exec("DELETE FROM reactions WHERE id = ?", reactionEntity.id)
    override fun deleteMessageReactionByMessageId(messageId: String) = db.exec("DELETE FROM reactions WHERE messageId = ?", messageId)
    override fun getAllMessageReactionByMessageId(messageId: String) = list("WHERE messageId = ?", messageId)
    override fun getAllMessageReactions() = list("")
    /**
     * When several rows match the reaction and message, the first row returned wins.
     */
    override fun getFullMessageByReactionAndId(reaction: String, id: String) = list("WHERE reaction = ? AND messageId = ?", reaction, id).firstOrNull()
    override fun getMessageByReactionAndId(reaction: String, id: String) = getFullMessageByReactionAndId(reaction, id)
    /**
     * Returns only the reactions still flagged as not on screen, the flag that updateIsOnScreen
     * sets per id.
     */
    override fun getMessageReactionByMessageId(messageId: String) = list("WHERE messageId = ? AND isOnScreen = 0", messageId)
    /**
     * Finds the room through the messages table, so reactions whose message has no row there are
     * left out.
     */
    override fun getMessageReactionByRoomId(roomId: String) = list("WHERE messageId IN (SELECT id FROM messages WHERE roomId = ?)", roomId)
    override fun removeAll() = db.exec("DELETE FROM reactions")
    override suspend fun updateIsOnScreen(id: String, isOnScreen: Boolean) =
        db.exec("UPDATE reactions SET isOnScreen = ? WHERE id = ?", isOnScreen, id)
    override fun upsertMessageReaction(reactionEntity: ReactionEntity) = with(reactionEntity) {
        db.exec("INSERT OR REPLACE INTO reactions (id, reaction, messageId, usernames, names, isOnScreen, isNewOfflineReaction) VALUES (?, ?, ?, ?, ?, ?, ?)",
            id, reaction, messageId, lists.fromStringList(usernames), lists.fromStringList(names), isOnScreen, isNewOfflineReaction)
    }
    /**
     * Each reaction is written as its own statement, in list order.
     */
    override fun upsertMessageReactionList(list: List<ReactionEntity>) = list.forEach(::upsertMessageReaction)
    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}

class ChatPushEncryptV2TokenDao_Impl(private val db: RoomDatabase) : ChatPushEncryptV2TokenDao {
    private fun list(where: String, vararg args: Any?) = db.rows("SELECT * FROM chat_push_encrypt_v2 $where", *args) {
        ChatPushEncryptV2Entity(it.bool("isRegistered"), it.str("tokenId"), it.str("key"), it.str("keyId"), it.str("method"))
    }
    override fun upsertChatPushEncryptV2Entity(tokenEntity: ChatPushEncryptV2Entity) = with(tokenEntity) {
        // key is backquoted because KEY is an SQLite keyword.
        db.exec("INSERT OR REPLACE INTO chat_push_encrypt_v2 (isRegistered, tokenId, `key`, keyId, method) VALUES (?, ?, ?, ?, ?)",
            isRegistered, tokenId, key, keyId, method)
    }
    /**
     * Deletes by tokenId alone, whatever the other fields hold.
     */
    override fun deleteChatPushEncryptV2TokenEntity(tokenEntity: ChatPushEncryptV2Entity) = deleteChatPushEncryptV2TokenEntityById(tokenEntity.tokenId)
    override fun deleteChatPushEncryptV2TokenEntityById(id: String) = db.exec("DELETE FROM chat_push_encrypt_v2 WHERE tokenId = ?", id)
    override fun removeAllChatPushEncryptV2Tokens() = db.exec("DELETE FROM chat_push_encrypt_v2")
    override fun getAllChatPushEncryptV2Tokens() = list("")
    override fun getChatPushEncryptV2TokenById(id: String) = list("WHERE tokenId = ?", id).firstOrNull()
    /**
     * Matches the key column exactly, and the first row wins if there are duplicates.
     */
    override fun getChatPushEncryptV2TokenByKey(key: String) = list("WHERE `key` = ?", key).firstOrNull()
    companion object { @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList() }
}
