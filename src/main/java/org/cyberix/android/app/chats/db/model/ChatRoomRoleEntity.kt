/*
 * Room row tying a user name to a list of roles in a room, keyed by id, and buildable from a
 * ChatRoomRole.
 */
package org.cyberix.android.app.chats.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import chat.rocket.core.model.ChatRoomRole

@Entity(tableName = ChatRoomRoleEntity.TABLE_NAME)
data class ChatRoomRoleEntity(
    @PrimaryKey
    @ColumnInfo(name = _ID)
    val id: String,
    @ColumnInfo(name = USER_NAME)
    val userName: String,
    @ColumnInfo(name = ROOM_ID)
    val roomId: String,
    @ColumnInfo(name = ROLES)
    val roles: List<String>
) {
    /**
     * Copies the role fields; toString() turns the username into a non-null String, so a null
     * username would be stored as the text "null".
     */
    constructor(chatRoomRole: ChatRoomRole) : this(
        id = chatRoomRole.id,
        userName = chatRoomRole.user.username.toString(),
        roomId = chatRoomRole.roomId,
        roles = chatRoomRole.roles
    )

    companion object {
        const val TABLE_NAME = "chat_room_roles"
        const val _ID = "id"
        const val USER_NAME = "userName"
        const val ROOM_ID = "roomId"
        const val ROLES = "roles"
    }
}
