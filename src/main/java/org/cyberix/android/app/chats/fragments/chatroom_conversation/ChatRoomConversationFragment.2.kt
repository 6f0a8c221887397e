package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.annotation.SuppressLint
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import chat.rocket.core.model.UserActivity
import org.cyberix.android.app.chats.adpaters.MessagePagingDataAdapter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.fragments.sending_file.SelectFilesMenuFragment
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.ForwardMessageArg
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageReactionViewersListener
import org.cyberix.android.app.chats.messages.popup_menu.model.Emoji
import org.cyberix.android.app.chats.messages.popup_menu.model.MessageViewer
import org.cyberix.android.app.chats.messages.util.ReplyMessageListener
import org.cyberix.android.app.chats.messages.util.ScrollToMessageListener
import org.cyberix.android.app.chats.messages.util.SendReactionListener
import org.cyberix.android.app.chats.util.OnStartActivityResultListener
import org.cyberix.android.app.chats.util.checkVoicePermission
import org.cyberix.android.app.chats.util.onRequestFilePermissionResult
import org.cyberix.android.app.chats.util.listeners.DeleteMessageListener
import org.cyberix.android.app.chats.util.listeners.EditMessageListener
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.ForwardMessageListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.listeners.SelectMessageListener
import org.cyberix.android.app.chats.util.view.animateLockView
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnRecordVoiceMessageTouchListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnSendButtonClickListener
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.chats.voice.WavRecorder
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomConversationBinding

class ChatRoomConversationFragment: BaseElphNavigationFragment(), MediaToChatListener,
    FileToChatListener, CloseMenuListener {

    /**
     * Result launchers are registered as property initializers because registerForActivityResult
     * must be called before the fragment is created. This one and the next differ only in how the
     * permission result is handled.
     */
    private val requestFilePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        requireContext().onRequestFilePermissionResult(
            permissions,
            FilePermissionResultHandler(this@ChatRoomConversationFragment)
        )
    }

    private val requestSendLogFilePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        requireContext().onRequestFilePermissionResult(
            permissions,
            SendLogPermissionResultHandler(this@ChatRoomConversationFragment)
        )
    }

    // Меню выбора файлов для отправки
    private var selectFilesMenuFragment: SelectFilesMenuFragment = SelectFilesMenuFragment()

    // Получение выбранного файла и его отправка в чат
    private val getFileForSendMessage = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        // uri == null, если выбор был отменён

        uri?.let {
            // Проверка на наличие открытого модального окна выбора файла
            if (selectFilesMenuFragment.isAdded) selectFilesMenuFragment.dismiss()
            sendFile(it, "")
        }
    }

    /**
     * The callback is enabled from the start, so every back press goes through
     * handleOnBackPressed.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeMessageMenu()

            // Back closes the keyboard first. With no keyboard it leaves the screen only when
            // nothing is selected, otherwise it just clears the selection. The message menu is
            // closed on every press.
            when {
                binding.customEditMessage.keyboardIsActive() -> binding.customEditMessage.hideAllKeyboard()
                selectedMessages.isEmpty() -> onExitFromChatConversationFragment()
                else -> removeSelectionMode()
            }
        }
    }

    // Отправка реакции на сообщение
    private val onSendReactionListener: SendReactionListener = object : SendReactionListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onSendReactionMessage(reactionMessage: MessageEntity, emoji: String) {
            sendReactionMessage(reactionMessage, emoji)
        }

        override fun getSenderName(): String {
            // When the user or the name is null, this returns the text "null", not a null value.
            return viewModel.getMySelf()?.name.toString()
        }
    }

    private val onForwardMessageListener = object : ForwardMessageListener {

        override fun forwardMessage(messageEntity: MessageEntity) {

            // Forwarding needs an authenticated user. Otherwise only a toast is shown.
            if (viewModel.isUserAuthenticated()) {
                val forwardedMessagesList = arrayListOf(messageEntity)
                val arg = ForwardMessageArg()
                    .apply {
                        setCurrentRoom(viewModel.getCurrentRoomInfo())
                        setForwardedMessages(forwardedMessagesList)
                    }

                // The destination and its argument must both be set before navigating, because
                // navigateToNextDestination reads them from these fields.
                nextDestinationId =
                    R.id.action_chatRoomConversationFragment_to_forwardMessageFragment
                nextDestinationArg = arg
                navigateToNextDestination()
            } else {
                showToast(R.string.forawarding_messages_is_disabled)
            }

        }
    }

    private val onSelectMessageListener = object : SelectMessageListener {
        override fun onSelectMessage(message: MessageEntity) {
            // This builds a new list instead of changing the old one. A message selected twice
            // appears twice.
            selectedMessages = selectedMessages + message
        }
    }

    private val onDeleteMessageListener = object : DeleteMessageListener {
        override fun onDeleteMessage(message: MessageEntity) {
            viewModel.deleteMessage(message)
        }
    }

    private var arrowLockStart = 0F
    private var btnLockStart = 0F

    @SuppressLint("ClickableViewAccessibility")
    private val recordChangeListener = object : OnRecordVoiceMessageTouchListener {

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // Without voice permission, the touch is ignored apart from being consumed.
            if (requireActivity().checkVoicePermission()) {
                // Zero means the resting positions have not been recorded yet. They are read on
                // the first touch after voice permission is granted, so both lock animations
                // measure from where the views sat before any drag.
                if (btnLockStart == 0.0f) {
                    btnLockStart = binding.lockRecordLayout.btnLock.y
                    arrowLockStart = binding.lockRecordLayout.arrowLock.y
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        voiceMessageStart(event)
                        showRewindButton(false)
                    }

                    MotionEvent.ACTION_UP -> {
                        // Lifting the finger stops the recording only when it is neither locked
                        // nor dropped. A locked recording keeps running after the finger is
                        // lifted.
                        if (!binding.customEditMessage.isVoiceLock() && !isDropVoiceMessage) {
                            voiceMessageStop()
                            showRewindButton(false)
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Both distances are measured from the touch-down point and grow as the
                        // finger moves up or left. For example, a touch at rawY 1200 dragged to
                        // 1000 gives 200.
                        val swipingYDirection = getVoiceMessageY - event.rawY
                        val swipingXDirection = getVoiceMessageX - event.rawX

                        // A height of zero means the lock background has not been laid out.
                        // Without this check, a threshold of zero would lock the recording on any
                        // move that is not downward.
                        if (binding.lockRecordLayout.backgroundLock.height != 0) {
                            if (swipingYDirection >= binding.lockRecordLayout.backgroundLock.height)
                                addVoiceMessageStopButton()
                        }

                        if (binding.customEditMessage.width != 0) {
                            // The threshold is a third of the field width, using integer division.
                            // A 900 px field needs a 300 px swipe to the left.
                            if (swipingXDirection >= binding.customEditMessage.width / 3)
                                // Once the recording is locked, a sideways swipe no longer
                                // triggers the swipe action.
                                if (!binding.customEditMessage.isVoiceLock())
                                    actionSwipeSendButton()
                        }

                        animateLockView(
                            binding.lockRecordLayout.btnLock,
                            swipingYDirection,
                            event.rawY,
                            btnLockStart,
                            getVoiceMessageY
                        )

                        animateLockView(
                            binding.lockRecordLayout.arrowLock,
                            swipingYDirection,
                            event.rawY,
                            arrowLockStart,
                            getVoiceMessageY
                        )

                        // убираем кнопку перехода в конец списка
                        showRewindButton(false)
                    }
                }
            }
            // Every event is consumed, even without permission, so the view keeps receiving the
            // MOVE and UP events that follow a DOWN.
            return true
        }
    }

    private val onMessageReactionViewersListener = object : MessageReactionViewersListener {
        override fun getReactionsList(messageId: String, onSuccess: (List<Emoji>) -> Unit?) {
            viewModel.getReactionsList(messageId) { onSuccess(it) }
        }

        override fun getMessageViewers(
            messageId: String,
            onSuccess: (List<MessageViewer>) -> Unit?
        ) {
            viewModel.getViewersOfMessage(messageId) { onSuccess(it) }
        }

        override fun getRecentReactionsList(): List<String> {
            return viewModel.getRecentReactionsList()
        }

        override fun getViewerName(): String {
            return viewModel.getUserDisplayName()
        }

        override fun getViewerUsername(): String {
            return viewModel.getUserName()
        }
    }

    private var editedMessage: MessageEntity? = null

    private val onEditMessageListener = object : EditMessageListener {
        override fun onEditMessage(editedMessage: MessageEntity) {
            this@ChatRoomConversationFragment.editedMessage = editedMessage
            // Editing reuses the reply banner and only swaps its icon and description.
            binding.layoutReplyMessage.ivReplyMessage.setImageResource(R.drawable.ic_edit_primary)
            binding.layoutReplyMessage.ivReplyMessage.contentDescription = getString(R.string.message_edit_state)

            bindEditMessageView(editedMessage)
        }
    }

    private val onScrollToMessageListener = object : ScrollToMessageListener {
        override fun onScrollToMessage(messageId: String) {
            // Only items the adapter currently holds are searched. If the message is not among
            // them, nothing scrolls. The search stops at the first match.
            for (idx in 0 until messagePagingDataAdapter.itemCount) {

                if (messagePagingDataAdapter.getItemByPosition(idx)?.message?.id == messageId) {
                    binding.rvMessages.scrollToPosition(idx)
                    messagePagingDataAdapter.setColorToScrolledPosition(idx)
                    break
                }
            }
        }
    }

    private val btnReplaceOnClickListener = View.OnClickListener { }

    private val btnEditeOnClickListener = View.OnClickListener { }

    private val onStartActivityResultListener = object : OnStartActivityResultListener {
        override fun startActivityResult(intent: Intent, requestCode: Int) {
            startActivityForResult(intent, requestCode)
        }
    }

    private val openDetailImageListener = View.OnClickListener {
        closeMessageMenu()
    }

    private val forwardSelectingMessagesClickListener = View.OnClickListener {
        // A copy is passed, so later changes to the selection do not affect the forwarded list.
        setForwardedMessages(ArrayList(selectedMessages))
    }

    private val sendClickListener = object : OnSendButtonClickListener {
        override fun onSendTextMessage(message: String) {
            // The typing status is cleared before the message goes out.
            viewModel.setTypingStatus(false)

            sendMessage(message)
            scrollToFirstElement()
        }

        override fun onSendAudioMessage() {
            binding.lockRecordLayout.root.visibility = View.GONE
            sendAudioFile()
        }

        override fun onStopAndSendAudioMessage() {
            binding.stopRecord.visibility = View.GONE
            // The file is sent from the callback, after the recorder has stopped.
            WavRecorder.stopRecording { sendAudioFile() }
        }
    }


    private val onReplyMessageListener = object : ReplyMessageListener {
        override fun onReplyMessage(repliedMessage: MessageEntity) {
            setRepliedMessage(repliedMessage)

            binding.layoutReplyMessage.ivReplyMessage.setImageResource(R.drawable.ic_reply)
            binding.layoutReplyMessage.ivReplyMessage.contentDescription = getString(R.string.message_reply_state)
            bindReplyMessageView(repliedMessage)
        }
    }

    lateinit var binding: FragmentChatroomConversationBinding

    lateinit var viewModel: MessagesViewModel

    /**
     * Reading this before it is assigned throws, and the scroll-to-message listener uses it.
     */
    lateinit var messagePagingDataAdapter: MessagePagingDataAdapter

    var selectedMessages: List<MessageEntity> = ArrayList()

    var nextDestinationId = R.id.action_chatsFragment_to_chatRoomConversationFragment
    private var nextDestinationArg: BaseFragmentArg? = null

    private var getVoiceMessageX: Float = 0F
    private var getVoiceMessageY: Float = 0F
    private var isDropVoiceMessage: Boolean = false

    private val typingUsers: MutableSet<String> = mutableSetOf()
    private val userTypedActivities: MutableSet<UserActivity> = mutableSetOf()

}
