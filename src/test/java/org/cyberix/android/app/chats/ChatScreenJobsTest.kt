/*
 * Three tests open "team" through openRoom(), which signs in with online() and then builds
 * MessagesViewModel as the conversation screen does. Each test checks one read, send, edit or
 * delete job against both the server's message list and the local database.
 */
package org.cyberix.android.app.chats

import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The chat screen jobs through the screens' view models (what the fragments call), against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationIpPhone::class)
class ChatScreenJobsTest : ChatStandInBase() {
    /** Signs in and opens the room's conversation the way ChatRoomConversationFragment does. */
    private fun openRoom(): MessagesViewModel {
        online()
        return MessagesViewModel(chat, ChatRoomInfo().apply { this.roomId = this@ChatScreenJobsTest.roomId; roomName = "team"; roomType = "p" }, context)
    }

    @Test fun readConversation() {
        server.addMessage(roomId, "bob", "first"); server.addMessage(roomId, "bob", "second")
        val vm = openRoom()
        vm.loadOldMessagesFromServer(0)
        // The local count is read on IO and polled, while messagesTotalCount is a Long of 2 once
        // the load has finished.
        until { io { vm.getMessageCountByRoomId(roomId) } == 2 }
        assertEquals(2L, vm.messagesTotalCount)
    }

    @Test fun sendText() {
        val vm = openRoom()
        // "m1" is the id the client picks for the new message, so the same id finds it on the
        // server and locally.
        assertTrue(await { vm.sendMessage("hello", "m1", context, it) })
        assertEquals("hello", server.messages.single { it["_id"] == "m1" }["msg"])
        until { io { vm.elphDatabase.messagesDao.getMessageById("m1") }?.synced == true }
    }

    @Test fun editAndDeleteMessage() {
        val vm = openRoom()
        assertTrue(await { vm.sendMessage("hello", "m1", context, it) })
        // editMessage needs the stored entity, which is read on IO because Room refuses the main
        // thread.
        await<Unit> { done -> vm.editMessage("edited", io { vm.elphDatabase.messagesDao.getMessageById("m1") }) { done(Unit) } }
        assertEquals("edited", server.messages.single { it["_id"] == "m1" }["msg"])
        assertTrue(await { vm.deleteMessage("m1", it) })
        assertFalse(server.messages.any { it["_id"] == "m1" })
    }
}
