/*
 * Lets the user pick a chat room to forward a set of messages to, showing the rooms through the
 * base class's chatRooms adapter. onViewCreated reads the messages, and the room they came from,
 * out of the "ForwardMessageArg" argument into forwardedMessages and currentRoomInfo. The click
 * listener then either hands the messages on to the chosen room's conversation or forwards them
 * straight to saved messages through the chat client. In both paths forwardedMessages is cleared
 * before navigating, and binding must be inflated in onCreateView before initChatsRecyclerView
 * touches it.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar

import org.cyberix.android.app.chats.adpaters.ChatRoomEntitiesPagingDataAdapter
import org.cyberix.android.app.chats.adpaters.attachments.RoomItem
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.fragments.util.ForwardMessageArg
import org.cyberix.android.app.chats.util.view.displaySnackBarWithBottomMargin
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentForwardMessageBinding

class ForwardMessageFragment : BaseChatListFragment() {

    private lateinit var binding: FragmentForwardMessageBinding

    /**
     * Messages waiting to be forwarded; null once they have been passed on or sent, so a later
     * click carries none.
     */
    private var forwardedMessages: ArrayList<MessageEntity>? = null
    /**
     * Room the messages came from, used as the return destination after forwarding to saved
     * messages.
     */
    private var currentRoomInfo: ChatRoomInfo? = null
    override var nextDestinationArg: BaseFragmentArg? = null
    override val nextDestinationId = R.id.action_forwardMessageFragment_to_chatRoomConversationFragment

    private val roomClickListener:
            ChatRoomEntitiesPagingDataAdapter.ForwardToRoomMessageClickListener =
        object : ChatRoomEntitiesPagingDataAdapter.ForwardToRoomMessageClickListener {
            // Copies the tapped room into a ChatRoomInfo and attaches the pending messages to it,
            // so the conversation screen receives them as its argument instead of this fragment
            // sending them.
            override fun onRoomClick(item: RoomItem) {
                val chatRoomInfo = ChatRoomInfo()
                chatRoomInfo.roomId = item.id
                chatRoomInfo.roomName = item.name.toString()
                chatRoomInfo.roomFullName = item.fullName.toString()
                chatRoomInfo.roomType = item.type.toString()
                // A room without a last-seen time is given 0.
                chatRoomInfo.lastSeenTimestamp = item.lastSeen ?: 0L
                chatRoomInfo.forwardedMessages = forwardedMessages
                // Cleared after being attached so the same messages are not handed on a second
                // time from this fragment.
                forwardedMessages = null

                nextDestinationArg = chatRoomInfo
                navigateToNextDestination()
            }

            override fun onRoomImageClick(arg: DetailFileArg) {}

            override fun onSavedMessagesClicked(item: RoomItem, view: View) {
                // Only message ids are sent; a null list gives an empty id list.
                val messages = forwardedMessages?.map { it.id }?.toMutableList().orEmpty()
                // The source room id is read from the first forwarded message alone, and falls
                // back to "" when the list is null.
                requireElphChatClient().forwardMessages(
                    roomId = forwardedMessages?.get(0)?.roomId ?: "",
                    toForwardRoomId = item.id,
                    toForwardIds = messages
                ) { isSucceed ->
                    if (isSucceed) {
                        Snackbar.make(
                            view, getString(R.string.message_forwarded_to_saved_messages), Snackbar.LENGTH_SHORT
                        ).displaySnackBarWithBottomMargin()
                        // On success both the local list and the copy in currentRoomInfo are
                        // cleared, so returning to the original conversation does not carry the
                        // messages again.
                        forwardedMessages = null
                        currentRoomInfo?.forwardedMessages = null
                        nextDestinationArg = currentRoomInfo
                        navigateToNextDestination()
                    } else {
                        // On failure the messages stay pending, so another room can still be
                        // picked.
                        showToast(requireContext(), R.string.message_is_not_forwarded)
                    }
                }
            }
        }

    override fun initChatsRecyclerView() {
        binding.chatRooms.layoutManager = LinearLayoutManager(requireContext())
        binding.chatRooms.adapter = chatRooms
        binding.chatRooms.visibility = View.VISIBLE
        chatRooms.setRoomClickListener(roomClickListener)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent, so layout params from container are not applied.
        binding = FragmentForwardMessageBinding.inflate(inflater, null, false)
        elphDatabase = ElphDatabase(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, callback
        )
        // From Android 13 the typed getSerializable overload is used; older releases use the
        // untyped call and a cast.
        val forwardMessageArg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(
                "ForwardMessageArg",
                ForwardMessageArg::class.java
            )
        } else {
            arguments?.getSerializable(
                "ForwardMessageArg",
            ) as ForwardMessageArg
        }
        // Fields are only overwritten when the argument supplies a value, so earlier values
        // survive a missing one.
        forwardMessageArg?.forwardedMessages?.let { forwardedMessages = it }
        forwardMessageArg?.currentRoom?.let { currentRoomInfo = it }

        // Shows the toolbar back button, which pops the back stack just like the system back
        // callback below.
        requireMainActivity().setChatBackButtonVisibility(
            View.VISIBLE
        ) {
            parentFragmentManager.popBackStack()
        }
    }

    private val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            parentFragmentManager.popBackStack()
        }
    }
}
