/*
 * Maps a stored room to the RoomItem that a list row shows. The avatar URL, the flags and the
 * display strings are derived from the entity and the signed-in user name.
 */
package org.cyberix.android.app.chats.adpaters.attachments

import android.content.Context
import chat.rocket.common.model.Token
import org.cyberix.android.app.chats.db.model.ChatRoomEntity
import org.cyberix.android.app.chats.util.getGlideUrl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The list row of a stored room: direct rooms show the other user's avatar, other rooms the room's. */
fun ChatRoomEntity.convertToRoomItem(context: Context, userName: String, serverUrl: String, token: Token): RoomItem {
    // Only type "d" counts as direct. It picks the avatar path, and together with a room name
    // equal to the signed-in user it marks the user's own room.
    val direct = type == "d"
    // When the last sender is the signed-in user, the row shows the "you" string. Otherwise it
    // shows the sender's display name, then the user name, then an empty string. The time is shown
    // as 24-hour HH:mm in the default locale, for example 14:05.
    val sender = lastMessageUserName
    return RoomItem(
        id = id, name = name, fullName = fullName, type = type, userName = this.userName,
        glideUrl = getGlideUrl(if (direct) "$serverUrl/avatar/$name" else "$serverUrl/avatar/room/$id", token),
        isChannelHaveUnreadMessages = unread > 0,
        isCurrentUserRoom = direct && name == userName,
        isDirectMessage = direct,
        isSenderTextViewVisible = !direct && !sender.isNullOrEmpty(),
        roomName = fullName ?: name ?: "",
        senderName = if (sender == userName) context.getString(org.cyberix.android.app.ip_phone.R.string.you) else lastMessageName ?: sender ?: "",
        lastMessageText = lastMessageText ?: "",
        lastMessageTime = lastMessageTimestamp?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(it)) } ?: "",
        lastMessageType = lastMessageType, lastMessageUserName = sender, unread = unread,
        lastMessageTimestamp = lastMessageTimestamp, updatedAt = updatedAt, lastSeen = lastSeen,
        timestamp = timestamp, sequence = sequence, userIds = userIds
    )
}
