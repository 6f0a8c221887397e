/*
 * Checks how convertToRoomItem turns stored rooms into room-list items for the current user
 * "alice", and how buildLastMessage words an unmute event.
 */
package org.cyberix.android.app.chats

import chat.rocket.common.model.Token
import org.cyberix.android.app.chats.adpaters.attachments.convertToRoomItem
import org.cyberix.android.app.chats.db.model.ChatRoomEntity
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.messages.util.LastMessageKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The room list's row rules: avatar, title, unread mark, sender line, the user's own room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomListRowsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val token = Token("u1", "t1")
    private val roomId = "r1"

    @Test fun roomListRows() {
        // A private room (type p) with unread = 2 whose last message is from bob: the title takes
        // fullName over name, the unread mark is set, and the sender line shows because bob is not
        // the current user.
        val group = ChatRoomEntity(roomId, "", null, "p", name = "team", fullName = "Team", unread = 2, lastMessageUserName = "bob", lastMessageText = "hi", lastMessageTimestamp = 0)
            .convertToRoomItem(context, "alice", "http://localhost", token)
        assertEquals("Team", group.roomName)
        assertTrue(group.isChannelHaveUnreadMessages && group.isSenderTextViewVisible)
        // Room avatars are the server URL plus /avatar/room/ and the room id.
        assertEquals("http://localhost/avatar/room/$roomId", group.glideUrl.toStringUrl())
        // A direct room (type d) named after the current user counts as the user's own room, and
        // its sender line is hidden since the last sender is that user.
        val self = ChatRoomEntity("d1", "", null, "d", name = "alice", lastMessageUserName = "alice").convertToRoomItem(context, "alice", "http://localhost", token)
        assertTrue(self.isDirectMessage && self.isCurrentUserRoom && !self.isSenderTextViewVisible)
        // Direct rooms use the user avatar path instead: the server URL plus /avatar/ and the
        // name.
        assertEquals("http://localhost/avatar/alice", self.glideUrl.toStringUrl())
    }

    @Test fun unmuteEventSaysUnmuted() {
        val event = MessageEntity("m1", type = "user_un_muted", senderName = "Ann", userName = "ann")
        // The line is the sender's display name, then the user name in brackets, then unmuted.
        assertEquals("Ann (ann) unmuted", LastMessageKt.buildLastMessage(context, event))
    }
}
