/*
 * Room table keyed by tokenId, which is stored in the id column, with key, keyId, method and a
 * registered flag.
 */
package org.cyberix.android.app.chats.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * isRegistered is the only mutable field and starts false.
 */
@Entity(tableName = ChatPushEncryptV2Entity.TABLE_NAME)
data class ChatPushEncryptV2Entity(
    @ColumnInfo(name = "registered")
    var isRegistered: Boolean = false,
    @PrimaryKey
    @ColumnInfo(name = "id")
    val tokenId: String,
    @ColumnInfo(name = "key")
    val key: String = "",
    @ColumnInfo(name = "key_id")
    val keyId: String = "",
    @ColumnInfo(name = "method")
    val method: String = "AES"
) {
    companion object {
        const val TABLE_NAME = "chat_push_encrypt_v2"
    }
}
