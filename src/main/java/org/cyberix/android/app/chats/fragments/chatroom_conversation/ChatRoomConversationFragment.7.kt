package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import chat.rocket.core.model.UserActivity
import org.cyberix.android.app.chats.adpaters.MessagePagingDataAdapter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.fragments.sending_file.SelectFilesMenuFragment
import org.cyberix.android.app.chats.fragments.util.FileType
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.util.CameraHelper
import org.cyberix.android.app.chats.util.enum_states.CheckUserBannedState
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.view.hideKeyboard
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomConversationBinding
import org.cyberix.android.app.logging.Logger

class ChatRoomConversationFragment : BaseElphNavigationFragment(),

    FileToChatListener, MediaToChatListener, CloseMenuListener {
    companion object {
        private val TAG: String = ChatRoomConversationFragment::class.java.simpleName
    }

    internal lateinit var binding: FragmentChatroomConversationBinding

    internal lateinit var messagePagingDataAdapter: MessagePagingDataAdapter

    internal lateinit var viewModel: MessagesViewModel

    private lateinit var menu: PopupMenu

    private var checkUserBannedState: CheckUserBannedState = CheckUserBannedState.UNKNOWN

    private lateinit var onSelectMessageListener: ChatRoomConversationFragmentSelectMessageListener
    private lateinit var onReplyMessageListener: ChatRoomConversationFragmentReplyMessageListener
    private lateinit var onForwardMessageListener: ChatRoomConversationFragmentForwardMessageListener
    private lateinit var onDeleteMessageListener: ChatRoomConversationFragmentDeleteMessageListener

    @SuppressLint("ClickableViewAccessibility")
    private lateinit var recordChangeListener: ChatRoomConversationFragmentRecordChangeListener

    private var editedMessage: MessageEntity? = null
    private lateinit var sendClickListener: ChatRoomConversationFragmentSendClickListener

    internal var isSelectedOtherMessage: Boolean = false

    internal var isSelectedEditable: Boolean = true

    internal var selectedMessages: MutableList<MessageEntity> = mutableListOf()

    private var selectFilesMenuFragment: SelectFilesMenuFragment = SelectFilesMenuFragment()

    /**
     * This starts as the chats-list action and is overwritten before each navigation away from
     * this screen.
     */
    internal var nextDestinationId: Int = R.id.action_chatsFragment_to_chatRoomConversationFragment

    @SuppressLint("ClickableViewAccessibility")
    private fun onBannedUserInfoReceived(newState: CheckUserBannedState) {
        if (newState == checkUserBannedState) return

        // The state is stored before the initialization check, so a later call carrying the same
        // state returns at the equality check above and does nothing.
        checkUserBannedState = newState

        if(!::binding.isInitialized || !::messagePagingDataAdapter.isInitialized) {
            Logger.e(TAG, "onBannedUserInfoReceived error: adapter or viewBinding not initialized!")
            return
        }

        // Any state other than USER_BANNED, UNKNOWN included, takes the unbanned branch and
        // re-enables input and subscriptions.
        when(newState) {
            CheckUserBannedState.USER_BANNED -> {
                Logger.d(TAG, "We Banned from this room block input!")
                clearTypingStatus()
                binding.customEditMessage.hideKeyboard()
                binding.customEditMessage.setBaned()
                if (::menu.isInitialized) menu.dismiss()
                viewModel.unSubscribeRoomSubscriptions()
                requireMainActivity().btnAddChatRoom.visibility = GONE

                messagePagingDataAdapter.setOnDeleteMessageListener(null)
                messagePagingDataAdapter.setOnReplyMessageListener(null)
                messagePagingDataAdapter.setOnForwardMessageListener(null)
                messagePagingDataAdapter.setOnEditMessageListener(null)
                // The adapter listeners are set first and then pushed to the items with this call;
                // without it, rows already bound keep their old handlers.
                messagePagingDataAdapter.updateMessagesListeners()
                setRepliedMessage(null)
                editedMessage = null

                if(selectFilesMenuFragment.isAdded) selectFilesMenuFragment.dismiss()
                if (binding.layoutReplyMessage.root.isVisible) binding.layoutReplyMessage.root.visibility = GONE
            }
            else -> {
                Logger.d(TAG, "We unBanned from this room updating!")
                requireMainActivity().btnAddChatRoom.visibility = VISIBLE
                viewModel.subscribeRoomSubscriptions()
                binding.customEditMessage.hideKeyboard()
                binding.customEditMessage.removeBan()

                binding.customEditMessage
                    .setOnRecordTouchListener(recordChangeListener)
                binding.customEditMessage
                    .setOnSendButtonClick(sendClickListener)

                messagePagingDataAdapter.setOnDeleteMessageListener(onDeleteMessageListener)
                messagePagingDataAdapter.setOnReplyMessageListener(onReplyMessageListener)
                messagePagingDataAdapter.setOnForwardMessageListener(onForwardMessageListener)
                messagePagingDataAdapter.setOnSelectMessageListener(onSelectMessageListener)

                // The listeners must be assigned before this call for the rows already bound to
                // pick them up.
                messagePagingDataAdapter.updateMessagesListeners()
            }
        }
    }

    private fun onExitFromChatConversationFragment() {
        val navController = findNavController()
        // Skip the current entry and take the nearest previous destination that is not a graph
        val prevId = navController.backQueue.reversed().iterator().takeIf { it.hasNext() }?.let {
            it.next()
            it.asSequence().firstOrNull { entry ->
                entry.destination !is NavGraph
            }?.destination?.id
        }

        // For example, a previous destination of phoneFragment selects the action back to
        // phoneFragment. Any other or unknown origin leads to chatsFragment.
        nextDestinationId = when(prevId) {
            R.id.conferenceListFragment -> R.id.action_chatRoomConversationFragment_to_conferenceListFragment
            R.id.phoneFragment -> R.id.action_chatRoomConversationFragment_to_phoneFragment
            else -> R.id.action_chatRoomConversationFragment_to_chatsFragment
        }

        navigateToNextDestination()
        // The UI state is detached only after the navigation has been requested.
        onDetachFragmentUIState()
    }

    fun onDeleteMessage(holder: RecyclerView.ViewHolder?, messageId: String, dialog: Dialog? = null) {
        // The optional dialog is dismissed in the delete callback, so it stays open until
        // deleteMessage reports back.
        viewModel.deleteMessage(messageId) { dialog?.dismiss() }
    }

    private fun onMediaSent(type: FileType) {
        CameraHelper.saveMediaToCameraDirectory(requireContext(), fileType = type)
        // This when is an expression without an else branch, so Image and Video must be the only
        // FileType cases.
        val attachmentDescription: String = when (type) {
            is FileType.Image -> type.message
            is FileType.Video -> type.message
        }
        sendFile(CameraHelper.getCameraMediaFilePath(), attachmentDescription)
    }

    private fun onResume_handleBackToLastOpenedChat() {
        view?.hideKeyboard()
        nextDestinationId = R.id.action_chatRoomConversationFragment_to_chatsFragment
        requireMainActivity().bottomNavigation.isVisible = true
        navigateToNextDestination()
    }

    private fun onViewCreated_handleBackClick() {
        closeMessageMenu()
        // Back closes the message menu, then the keyboard if it is active. It exits the chat only
        // when nothing is selected; otherwise it clears the selection.
        if (binding.customEditMessage.keyboardIsActive()) {
            binding.customEditMessage.hideAllKeyboard()
        } else if (selectedMessages.isEmpty()) {
            onExitFromChatConversationFragment()
        } else {
            removeSelectionMode()
        }
    }

    private fun onViewCreated_handleChatRoomInfoClick() {
        openChatRoomInfo()
    }

    private fun onViewCreated_handleToolbarClick() {
        // The room info opens only when no messages are selected
        if (selectedMessages.isEmpty()) openChatRoomInfo()
    }

    private fun onViewCreated_handleCopyClick() {
        copySelectedMessagesAsText()
        removeSelectionMode()
    }

    private fun onViewCreated_handleDeleteClick() {
        if (allSelectedMessagesYours()) deleteSelectedMessages()
    }

    private fun onViewCreated_handleReplyClick() {
        // This uses the first selected message, and an empty selection throws here.
        setRepliedMessage(selectedMessages[0])
        binding.layoutReplyMessage.ivReplyMessage.setImageResource(R.drawable.ic_reply)
        bindReplyMessageView(viewModel.repliedMessage!!)
        removeSelectionMode()
    }

    private fun onViewCreated_handleEditClick() {
        // Editing needs an editable selection that contains no messages from other users. The
        // first selected message becomes the edited one.
        if (isSelectedEditable && !isSelectedOtherMessage) {
            editedMessage = selectedMessages[0]
            binding.layoutReplyMessage.ivReplyMessage.setImageResource(R.drawable.ic_edit_primary)
            bindEditMessageView(editedMessage!!)
            removeSelectionMode()
        }
    }

    private fun onViewCreated_handleScrollToFirstClick() {
        scrollToFirstElement()
    }

    private fun onTypingUsersReceived(typingUsers: Set<String>) {
        // requireMainActivity would throw once the fragment is detached, so such updates are
        // dropped.
        if(activity == null) return

        val typingTextView = requireMainActivity().typingTextView
        val builder = StringBuilder()
        // For example, {"a","b","c"} gives "a", the and string, "2" and the is_print string. The
        // set's iteration order decides which name comes first. Only the empty case changes
        // visibility; the other cases only set the text.
        when (typingUsers.size) {
            0 -> {
                Logger.e(TAG, "Incorrect behavior empty typingUsers")
                requireMainActivity().typingTextView.text = ""
                requireMainActivity().typingTextView.visibility = GONE
                return
            }
            1 -> builder.append("${typingUsers.toList()[0]} ${getString(R.string.is_typing)}")
            2 -> builder.append("${typingUsers.toList()[0]}, ${typingUsers.toList()[1]} ${getString(R.string.is_print)
            }")
            else -> builder.append("${typingUsers.toList()[0]} ${getString(R.string.and)
            } ${typingUsers.size - 1} ${getString(R.string.is_print)}")
        }
        typingTextView.text = builder.toString()
    }

    private fun onUserTypedActivitiesReceived(typingUsers: Set<UserActivity>) {
        if(activity == null) return

        val typingTextView = requireMainActivity().typingTextView
        val builder = StringBuilder()
        // Same text rules as onTypingUsersReceived, built from UserActivity names. For two users
        // the result is "name1, name2" followed by the is_print string.
        when (typingUsers.size) {
            0 -> {
                Logger.e(TAG, "Incorrect behavior empty typingUsers")
                requireMainActivity().typingTextView.text = ""
                requireMainActivity().typingTextView.visibility = GONE
                return
            }
            1 -> builder.append("${typingUsers.toList()[0].name} ${getString(R.string.is_typing)}")
            2 -> builder.append("${typingUsers.toList()[0].name}, ${typingUsers.toList()[1].name} ${getString(R.string.is_print)
            }")
            else -> builder.append("${typingUsers.toList()[0].name} ${getString(R.string.and)
            } ${typingUsers.size - 1} ${getString(R.string.is_print)}")
        }
        typingTextView.text = builder.toString()
    }

}
