/*
 * Writes one role row of a chat room and clears the stored roles of one room or of all rooms.
 */
package org.cyberix.android.app.chats.db

import org.cyberix.android.app.chats.db.model.ChatRoomRoleEntity

interface ChatRoomRolesDao {
    fun upsertChatRoomRole(role: ChatRoomRoleEntity)
    fun removeAllRoomRoles(roomId: String)
    fun removeAll()
}
