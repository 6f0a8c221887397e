/*
 * Opens a conversation with a mentioned user when a markdown mention command runs. exec passes
 * userName to onMentionClick, which looks up a room with that name in the local database on the IO
 * scope and returns the result on the main thread. If a room is found, the fragment navigates to
 * it. Otherwise a direct conversation is requested from the chat client, saved as a "d" room in
 * the database and opened. onSuccess runs before each navigation, and a toast is shown when no
 * conversation can be created.
 */
package org.cyberix.android.app.chats.messages.util.markdown.commands

import android.util.Log
import androidx.navigation.fragment.findNavController
import chat.rocket.core.model.DirectMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.db.model.ChatRoomEntity
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ChatRoomConversationFragment
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.fragments.util.createFragmentBundle
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.ip_phone.R

/**
 * Mention command tied to one conversation fragment; the activity is read from it when the command
 * is built.
 */
class MentionUserCommand(
    val fragment: ChatRoomConversationFragment,
    private val onSuccess: () -> Unit
) : MarkdownCommand {

    companion object {
        val TAG = "MentionUserCommand"
    }

    private val activity = fragment.requireActivity() as MainActivity
    /**
     * The caller sets this before exec, which reads it at call time.
     */
    var userName = ""

    private fun onMentionClick(user: String) {
        ScopeModule.ioScope.launch {
            try {
                // The callback runs on the main dispatcher, so it can navigate and show toasts.
                findUserInRooms(user) { chatRoom: ChatRoomEntity? ->
                    if (chatRoom != null) {
                        // onSuccess is called before navigation, in both the found and the created
                        // branch.
                        onSuccess()
                        statChatRoomConversationFragment(chatRoom)
                    } else {
                        // No known room with this user: open a direct conversation instead
                        ChatsModule
                            .provideElphChatClient()
                            ?.createDirectConversation(user) { directMessage ->
                                if (directMessage != null) {
                                    onSuccess()
                                    statChatRoomConversationFragment(directMessage)
                                } else {
                                    showToast(fragment, R.string.user_was_not_found)
                                }
                            }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "onMentionClick error: $e")
            }
        }
    }

    private fun findUserInRooms(user: String, onSuccess: (chatRoom: ChatRoomEntity?) -> Unit) {
        ScopeModule.ioScope.launch {
            val chatRoomDao = ElphDatabase.invoke(activity).chatRoomDao
            // The lookup uses the current user's id and username along with the room name, and
            // falls back to empty strings when the client or user is absent.
            val chatRoom = chatRoomDao.getChatRoomByName(
                serverId = ChatsModule.provideElphChatClient()?.myself?.id ?: "",
                userId = ChatsModule.provideElphChatClient()?.myself?.username ?: "",
                name = user
            )
            // The result goes back to the main thread because the callback touches the UI.
            CoroutineScope(Dispatchers.Main).launch {
                onSuccess(chatRoom)
            }
        }
    }

    private fun statChatRoomConversationFragment(chatRoom: ChatRoomEntity) {
        val chatRoomInfo = ChatRoomInfo().apply {
            roomId = chatRoom.id
            roomName = chatRoom.name.toString()
            roomFullName = chatRoom.fullName.toString()
            roomType = chatRoom.type
            // A room that has never been seen gets a lastSeen of 0.
            lastSeenTimestamp = chatRoom.lastSeen ?: 0L
        }
        // Reopens this same fragment destination with the chosen room's bundle.
        fragment.findNavController().navigate(
            R.id.action_chatRoomConversationFragment_self, createFragmentBundle(chatRoomInfo)
        )
    }

    private fun statChatRoomConversationFragment(directMessage: DirectMessage) {
        val chatRoomInfo = ChatRoomInfo()
        val myself = ChatsModule.provideElphChatClient()?.myself
        // The upsert runs in the background; navigation below does not wait for it.
        ScopeModule.ioScope.launch {
            val chatRoomDao = ElphDatabase.invoke(activity).chatRoomDao
            chatRoomDao.upsertChatRoom(
                ChatRoomEntity(
                    id = directMessage.id,
                    subscriptionId = "",
                    parentId = null,
                    type = "d",
                    name = directMessage.usernames.firstOrNull { it != myself?.username },
                    fullName = directMessage.usernames.firstOrNull { it != myself?.username },
                    userId = myself?.id,
                    userName = myself?.username
                )
            )
        }

        chatRoomInfo.roomId = directMessage.id
        // The other participant is the first username that is not the current user's. For
        // usernames ["me","bob"] with the current user "me", the result is "bob".
        chatRoomInfo.roomName = directMessage.usernames.firstOrNull { it != myself?.username } ?: ""
        chatRoomInfo.roomFullName =
            directMessage.usernames.firstOrNull { it != myself?.username } ?: ""
        chatRoomInfo.roomType = "d"
        // A new direct conversation counts as seen now, unlike a stored room, which keeps its
        // lastSeen.
        chatRoomInfo.lastSeenTimestamp = System.currentTimeMillis()

        fragment.findNavController().navigate(
            R.id.action_chatRoomConversationFragment_self, createFragmentBundle(chatRoomInfo)
        )
    }

    override fun exec() {
        // Uses the userName held at the moment exec is called.
        onMentionClick(userName)
    }
}
