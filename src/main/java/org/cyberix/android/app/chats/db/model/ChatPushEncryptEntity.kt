/*
 * Room table holding key, iv, keyId and method strings per tokenId; the companion constants name
 * the table and columns so queries can refer to them.
 */
package org.cyberix.android.app.chats.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row built with only a tokenId gets empty key, iv and keyId and the method "AES".
 */
@Entity(tableName = ChatPushEncryptEntity.TABLE_NAME)
data class ChatPushEncryptEntity(
    @PrimaryKey
    @ColumnInfo(name = TOKEN_ID)
    val tokenId: String,
    @ColumnInfo(name = KEY)
    val key: String = "",
    @ColumnInfo(name = IV)
    val iv: String = "",
    @ColumnInfo(name = KEY_ID)
    val keyId: String = "",
    @ColumnInfo(name = METHOD)
    val method: String = "AES"
) {
    companion object {
        const val TABLE_NAME = "chat_push_encrypt"
        const val TOKEN_ID = "tokenId"
        const val KEY = "key"
        const val IV = "iv"
        const val KEY_ID = "keyId"
        const val METHOD = "method"
    }
}
