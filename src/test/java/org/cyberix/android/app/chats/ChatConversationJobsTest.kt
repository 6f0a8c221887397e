package org.cyberix.android.app.chats

import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.rocket.common.model.RoomType
import chat.rocket.core.internal.realtime.setTypingStatus
import chat.rocket.core.internal.realtime.socket.connect
import chat.rocket.core.internal.realtime.socket.model.State
import chat.rocket.core.internal.rest.deleteMessage
import chat.rocket.core.internal.rest.kick
import chat.rocket.core.internal.rest.markAsRead
import kotlinx.coroutines.runBlocking
import org.cyberix.android.app.PhoneLauncher
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ChatRoomConversationFragment
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ForwardMessageFragment
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.CopyMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.DeleteMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.EditMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.ForwardMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.ReplyMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.ViewersMessageViewHolder
import org.cyberix.android.app.chats.messages.popup_menu.views.FreeMessagePopupWindow
import org.cyberix.android.app.elph.ui.ChatsFragment
import org.cyberix.android.app.ip_phone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The conversation screen's jobs, from MainActivity's chats tab into the room "team" on the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
class ChatConversationJobsTest : ChatStandInBase() {
    private val f get() = shown() as ChatRoomConversationFragment

    private fun open() {
        launch(PhoneLauncher.intentFor(""))
        openChats()
        enter("team")
        until { server.subscribed("stream-room-messages", roomId) } // bob's messages from here on reach the screen live
    }

    private fun enter(room: String) {
        until { shown() is ChatsFragment }
        click(shown()!!.requireView().findViewById(R.id.chatRooms), room)
        until { (shown() as? ChatRoomConversationFragment)?.viewModel?.currentRoomInfo?.roomName == room }
    }

    private fun View.find(text: String): View? = if (this is TextView && this.text.toString() == text) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(text) } }

    /** The first row [pick] accepts, laying [list] out at each position in turn (a row may fill the list; a popup's list gets no window frame here). */
    private fun RecyclerView.row(pick: (RecyclerView.ViewHolder) -> Boolean) = (0 until (adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
        scrollToPosition(i); measure(0, 0); layout(0, 0, 1000, 2000); findViewHolderForAdapterPosition(i)?.takeIf(pick)
    }

    /** Taps the view showing [text] in a row of [list] (or the row around it that takes taps). */
    private fun click(list: RecyclerView, text: String) {
        var row: RecyclerView.ViewHolder? = null
        until { row = list.row { it.itemView.find(text) != null }; row != null }
        generateSequence(row!!.itemView.find(text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /**
     * Waits until the conversation shows a row with [text]. Room's paging source ignores a change of its table that
     * lands between its first query (on Room's thread) and that load's return to the main looper, which Robolectric
     * runs only while the test idles it; a generation that missed a stored message is reloaded.
     */
    private fun shows(text: String) {
        var reload = 0L
        until {
            val ok = f.binding.rvMessages.row { it.itemView.find(text) != null } != null
            if (!ok && System.currentTimeMillis() > reload && f.messagePagingDataAdapter.snapshot().none { it?.message?.message == text }
                && io { f.viewModel.elphDatabase.messagesDao.getMessageListByRoomId(f.viewModel.currentRoomInfo.roomId) }.any { it.message == text }
            ) { reload = System.currentTimeMillis() + 500; f.messagePagingDataAdapter.refresh() }
            ok
        }
    }

    /** Taps the message [text] and picks the menu item of type [T]. */
    private fun menu(text: String, type: Class<out RecyclerView.ViewHolder>) {
        shows(text)
        click(f.binding.rvMessages, text)
        until { shadowOf(context).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(context).latestPopupWindow
        val list = popup.contentView.findViewById<RecyclerView>(R.id.popupRecycler)
        var item: RecyclerView.ViewHolder? = null
        until { item = list.row { type.isInstance(it) }; item != null }
        item!!.itemView.performClick()
    }

    private fun send(text: String) {
        f.binding.customEditMessage.setText(text)
        f.binding.customEditMessage.findViewById<View>(R.id.buttonSend).performClick()
    }

    private fun last(room: String = roomId) = server.messages.last { it["rid"] == room }

    @Test fun readAndSendText() {
        open()
        server.addMessage(roomId, "bob", "hi")
        shows("hi")
        send("hello")
        until { last()["msg"] == "hello" && (last()["u"] as Map<*, *>)["username"] == "alice" }
        shows("hello")
    }

    @Test fun replyEditAndDeleteFromTheMessageMenu() {
        open()
        server.addMessage(roomId, "bob", "hi")
        menu("hi", ReplyMessageViewHolder::class.java)
        send("re")
        until { last()["msg"] == "re" }
        menu("re", EditMessageViewHolder::class.java)
        send("edited")
        until { last()["msg"] == "edited" }
        val id = last()["_id"]
        menu("edited", DeleteMessageViewHolder::class.java)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirmDeleteMessage).performClick()
        until { server.messages.none { it["_id"] == id } }
    }

    /** On the forward screen: picks the room "other", which opens holding the message, and sends it there. */
    private fun forwardsHiTo(other: String) {
        until { shown() is ForwardMessageFragment }
        click(shown()!!.requireView().findViewById(R.id.chatRooms), "other")
        until { (shown() as? ChatRoomConversationFragment)?.viewModel?.currentRoomInfo?.roomId == other }
        send("")
        until { server.messages.any { it["rid"] == other && it["msg"] == "hi" } }
    }

    @Test fun copyAndForwardFromTheMessageMenu() {
        val other = server.addRoom("other", "p", "alice")
        open()
        server.addMessage(roomId, "bob", "hi")
        menu("hi", CopyMessageViewHolder::class.java)
        assertEquals("hi", (main.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString())
        menu("hi", ForwardMessageViewHolder::class.java)
        forwardsHiTo(other)
    }

    private fun showsSendPicture() = f.binding.customEditMessage.findViewById<ImageView>(R.id.buttonSend).let { it.isShown && shadowOf(it.drawable).createdFromResId == R.drawable.ic_send_message }

    @Test fun sendButtonShowsTheSendPictureWhileTypingAndForwarding() {
        val other = server.addRoom("other", "p", "alice")
        open()
        server.addMessage(roomId, "bob", "hi")
        f.binding.customEditMessage.findViewById<EditText>(R.id.editTextMessage).setText("x")
        until { showsSendPicture() }
        menu("hi", ForwardMessageViewHolder::class.java)
        until { shown() is ForwardMessageFragment }
        click(shown()!!.requireView().findViewById(R.id.chatRooms), "other")
        until { (shown() as? ChatRoomConversationFragment)?.viewModel?.currentRoomInfo?.roomId == other && showsSendPicture() }
    }

    @Test fun forwardSelectedMessagesFromTheToolbar() {
        val other = server.addRoom("other", "p", "alice")
        open()
        server.addMessage(roomId, "bob", "hi")
        shows("hi")
        generateSequence(f.binding.rvMessages.row { it.itemView.find("hi") != null }!!.itemView.find("hi")) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        main.btnForwardSelectedMessage.performClick()
        forwardsHiTo(other)
    }

    @Test fun reactionsAndViewersFromTheMessageMenu() {
        open()
        val hi = server.addMessage(roomId, "bob", "hi")
        shows("hi")
        click(f.binding.rvMessages, "hi")
        until { shadowOf(context).latestPopupWindow?.isShowing == true }
        click(shadowOf(context).latestPopupWindow.contentView.findViewById(R.id.rvFastReactions), "😂")
        until { (hi["reactions"] as Map<*, *>?)?.values?.any { it == listOf("alice") } == true }
        until { io { f.viewModel.elphDatabase.messageReactionDao.getAllMessageReactionByMessageId(hi["_id"] as String) }.isNotEmpty() }
        // A row takes its reactions when it is paged; the stored reaction shows when the room is opened again. The app
        // stores a message's reactions after its row (replacing the row drops them), so a page can miss them: reopen.
        for (i in 1..3) {
            main.onBackPressedDispatcher.onBackPressed()
            enter("team")
            if (runCatching { menu("hi", ViewersMessageViewHolder::class.java) }.isSuccess) break
            shadowOf(context).latestPopupWindow.dismiss()
        }
        val viewers = shadowOf(context).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.users_view_list)
        until { viewers.row { it.itemView.find("Alice A") != null } != null }
    }

    /** Alice's message (sent from another device) shows Viewers once Bob has read the room. */
    @Test fun viewersOfAnOwnMessageOnceBobReadTheRoom() {
        open()
        val id = server.addMessage(roomId, "alice", "hello")["_id"]
        shows("hello")
        runBlocking { bob().markAsRead(roomId) }
        until { f.messagePagingDataAdapter.snapshot().any { it?.message?.id == id && it?.message?.unread == false } }
        menu("hello", ViewersMessageViewHolder::class.java)
        val viewers = shadowOf(context).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.users_view_list)
        until { viewers.row { it.itemView.find("Bob B") != null } != null }
    }

    /** Bob deletes his message while its menu is open: the reaction then fails, is kept to be sent later, and the app goes on. */
    @Test fun reactionToAMessageDeletedMeanwhile() {
        open()
        val hi = server.addMessage(roomId, "bob", "hi")
        shows("hi")
        click(f.binding.rvMessages, "hi")
        until { shadowOf(context).latestPopupWindow?.isShowing == true }
        runBlocking { bob().deleteMessage(roomId, hi["_id"] as String) }
        server.addMessage(roomId, "bob", "gone") // a new message makes the app fetch the room's deleted ones
        until { io { f.viewModel.elphDatabase.messagesDao.getMessageById(hi["_id"] as String) } == null }
        click(shadowOf(context).latestPopupWindow.contentView.findViewById(R.id.rvFastReactions), "😂")
        until { f.viewModel.offlineMessageReactionList.isNotEmpty() }
        send("still here")
        shows("still here")
    }

    /** In the open group room, subscribed again once its ban check answered, bob's delete, typing and removing alice reach the screen. */
    @Test fun bobDeletesTypesAndRemovesAliceInTheOpenGroupRoom() {
        open()
        val hi = server.addMessage(roomId, "bob", "hi")
        shows("hi")
        val bob = bob().apply { connect(false) }
        until { server.subscribed("stream-notify-room", "$roomId/deleteMessage") && bob.state is State.Connected }
        runBlocking { bob.deleteMessage(roomId, hi["_id"] as String) }
        until { f.binding.rvMessages.row { it.itemView.find("hi") != null } == null }
        bob.setTypingStatus(roomId, "bob", true)
        until { main.typingTextView.isShown && main.typingTextView.text == "Bob B " + main.getString(R.string.is_typing) }
        runBlocking { bob.kick(roomId, RoomType.PrivateGroup(), aliceId) }
        until { f.binding.customEditMessage.findViewById<View>(R.id.banView).isShown }
    }

    /** The closed group room's view model starts nothing when the chat is online again: bob's message in the direct room shows. */
    @Test fun bobsMessageInTheDirectRoomAfterTheGroupRoomClosed() {
        val direct = server.addRoom("alice-bob", "d", "alice", "bob")
        open()
        main.onBackPressedDispatcher.onBackPressed()
        until { shown() is ChatsFragment }
        click(shown()!!.requireView().findViewById(R.id.chatRooms), "Bob B")
        until { (shown() as? ChatRoomConversationFragment)?.viewModel?.currentRoomInfo?.roomId == direct && server.subscribed("stream-room-messages", direct) }
        server.addMessage(direct, "bob", "psst")
        shows("psst")
    }

    /** The message menu, switched to the emoji keyboard (the fast reactions' "more") right after it is asked to show, stays switched once shown. */
    @Test fun emojiKeyboardChosenRightAfterTheMenuShows() {
        val anchor = Robolectric.buildActivity(android.app.Activity::class.java).setup().get().window.decorView
        val popup = FreeMessagePopupWindow(anchor.context)
        popup.showAsDropDown(anchor)
        popup.initPopupWindowMenuReactions()
        until { popup.isShowing }
        assertEquals(View.VISIBLE, popup.contentView.findViewById<View>(R.id.lvEmojiKeyboardMenu).visibility)
    }
}
