package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.core.view.isVisible
import java.util.UUID
import org.cyberix.android.app.chats.adpaters.MessagePagingDataAdapter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.view.bindMenuLayout
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.chats.viewmodel.helpers.MessageEditorHelper
import org.cyberix.android.app.chats.voice.player.PlayerListener
import org.cyberix.android.app.chats.voice.player.PlayerManager
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomConversationBinding

class ChatRoomConversationFragment : BaseElphNavigationFragment(), FileToChatListener, MediaToChatListener,
    CloseMenuListener {
    /**
     * Логика сообщений
     */
    private lateinit var viewModel: MessagesViewModel

    /**
     * binding для этого фрагмента
     */
    private lateinit var binding: FragmentChatroomConversationBinding

    /**
     * Адаптер для отображения сообщений
     */
    private lateinit var messagePagingDataAdapter: MessagePagingDataAdapter

    /**
     * динамическое меню
     */
    private lateinit var menu: PopupMenu

    /**
     * Информация о следующей коммуникации
     */
    private var nextDestinationArg: BaseFragmentArg? = null

    /**
     * Список имён пользователей-владельцев комнаты
     */
    private var ownerUserNames: ArrayList<String> = arrayListOf()

    /**
     * Сообщени для редактирования
     */
    private var editedMessage: MessageEntity? = null

    private lateinit var playerManager: PlayerManager

    private val onMessageReactionViewersListener = OnMessageReactionViewersListener(this)

    private val onSendReactionListener = OnSendReactionListener(this)

    private val onForwardMessageListener = OnForwardMessageListener(this)

    private val onSelectMessageListener = OnSelectMessageListener(this)

    private val onDeleteMessageListener = OnDeleteMessageListener(this)

    private val onScrollToMessageListener = OnScrollToMessageListener(this)

    private val onEditMessageListener = OnEditMessageListener(this)

    private val onReplyMessageListener = OnReplyMessageListener(this)

    /**
     * Подготовка к отправке и быстрой отправке сообщения
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun sendMessage(text: String) {
        // The reply panel serves both replying and editing. A non-null repliedMessage means reply
        // mode, otherwise the text goes to the message in editedMessage.
        if (binding.layoutReplyMessage.root_2.isVisible) {
            if (viewModel.repliedMessage != null) {
                viewModel.replyMessage(text, viewModel.repliedMessage!!) { isSent ->
                    if (isSent) {
                        // The reply target is kept when sending fails, so the user can retry. A
                        // pending forward gets its view rebound.
                        setRepliedMessage(null)
                    }

                    if (viewModel.forwardedMessage != null) {
                        bindForwardMessageView()
                    }
                }
            } else if (MessageEditorHelper.notTheSame(text, editedMessage)) {
                // An edit is sent only when the text differs from the edited message. After it
                // completes, the adapter listeners are refreshed and the edit target is dropped.
                viewModel.editMessage(text, editedMessage) {
                    this.messagePagingDataAdapter.updateMessagesListeners()
                    editedMessage = null
                }
            }
        } else {
            if (binding.layoutForwardMessage.root_2.isVisible) {
                // The forward state is cleared whatever the result. Only a false flag shows the
                // "not forwarded" toast.
                viewModel.forwardMessage(viewModel.forwardedMessages) { isDeleted ->
                    if (!isDeleted) {
                        showToast(R.string.message_is_not_forwarded)
                    }
                    setForwardedMessage(null)
                    setForwardedMessages(null)
                    binding.layoutForwardMessage.root_2.isVisible = false
                }

                // Typed text goes out as a separate message after the forward, and only when the
                // input field itself is non-empty.
                if (!binding.customEditMessage.text.isNullOrEmpty()) {
                    // Each new message gets a fresh random UUID as its identifier.
                    viewModel.sendMessage(text, UUID.randomUUID().toString(), requireActivity()) {
                        viewModel.currentRoomInfo.sendFileText = ""
                    }
                }
            } else {
                viewModel.sendMessage(text, UUID.randomUUID().toString(), requireActivity()) {
                    viewModel.currentRoomInfo.sendFileText = ""
                }
            }
        }

        // The reply panel is hidden on every path right after the calls are started, before their
        // callbacks run.
        binding.layoutReplyMessage.root_2.isVisible = false
    }

    /**
     * Отправка реакции на сообщение
     *
     * @param entity - сообщение, на котрое будет отправлена реакция
     * @param reactionEmoji - реакция на сообщение в формате текста
     */
    private fun sendReactionMessage(entity: MessageEntity, reactionEmoji: String) {
        viewModel.sendReaction(
            entity = entity,
            userName = viewModel.mySelf?.username.toString(),
            emojiValue = reactionEmoji,
            reactionCallback = SendReactionCallback(this)
        )
        // The emoji is stored as recent before the reaction result is known.
        viewModel.saveEmojiToRecent(reactionEmoji)
    }

    private fun setForwardedMessage(message: MessageEntity?) {
        viewModel.forwardedMessage = message
        // This and setForwardedMessages drive the same editor flag, so the call made last decides
        // its state.
        binding.customEditMessage.setForwardMessage(message != null)
    }

    private fun setForwardedMessages(list: ArrayList<MessageEntity>?) {
        viewModel.forwardedMessages = list
        binding.customEditMessage.setForwardMessage(list != null)
    }

    /**
     * Установка лиснеров в адаптер сообщений
     */
    private fun setMessagePagingDataAdapterListeners() {
        messagePagingDataAdapter.onDeleteMessageListener = onDeleteMessageListener

        messagePagingDataAdapter.onReplyMessageListener = onReplyMessageListener

        messagePagingDataAdapter.onScrollToMessageListener = onScrollToMessageListener

        messagePagingDataAdapter.onForwardMessageListener = onForwardMessageListener

        messagePagingDataAdapter.onSelectMessageListener = onSelectMessageListener

        messagePagingDataAdapter.onEditMessageListener = onEditMessageListener

        messagePagingDataAdapter.onMessageReactionViewersListener = onMessageReactionViewersListener

        // The unread count doubles as the adapter position of the unread marker.
        messagePagingDataAdapter.unreadMessagePosition = viewModel.unreadCount.toInt()

        // A room whose full name equals the user's own name is treated as the saved-messages room.
        val isSavedMessage =
            viewModel.mySelf?.name == viewModel.currentRoomInfo?.roomFullName
        messagePagingDataAdapter.setIsSavedMessageRoom(isSavedMessage)

        // Room type "d" marks a direct conversation.
        val isDirectMessage = viewModel.currentRoomInfo?.roomType == "d"
        messagePagingDataAdapter.setIsDirectMessage(isDirectMessage)

        messagePagingDataAdapter.onSendReactionListener = onSendReactionListener

        messagePagingDataAdapter.markdownMapCommands = viewModel.markdownMapCommand

        messagePagingDataAdapter.playerListener = object : PlayerListener {
            override fun onPlayClick(playButton: ImageView, payload: MessagePayload) {
                playerManager.playClick(playButton, payload)
            }
        }

    }

    /**
     * Установка сообщения для ответа (reply)
     */
    private fun setRepliedMessage(message: MessageEntity?) {
        viewModel.repliedMessage = message
        binding.customEditMessage.setReplyMessage(message != null)
    }

    /**
     * Установка Popup менб для комнаты
     */
    private fun setupChatRoomPopupUpMenu(isOwner: Boolean) {
        // Nothing is set up while detached. The click handler checks again because the click may
        // arrive after detaching.
        if (activity == null) return
        requireMainActivity().btnAddChatRoom.setOnClickListener { view ->
            nextDestinationArg = viewModel.currentRoomInfo
            if (isAdded && activity != null) {
                // A new menu is built on each click, so its items follow the current owner state.
                menu = PopupMenu(requireActivity(), view)
                if (isOwner) setupChatRoomPopupUpMenuForOwner(menu) else setupChatRoomPopupUpMenuForUser(
                    menu
                )
                menu.show()
            }
        }
    }

    /**
     *  Установка Popup меню для владельца комнаты
     */
    private fun setupChatRoomPopupUpMenuForOwner(menu: PopupMenu) {
        lateinit var idStringMap: MutableMap<Int, String?>

        // With fewer than two members only "leave" is offered. With two or more, "delete" is added
        // too.
        idStringMap = if (viewModel.currentChatRoomMembers.size < 2) {
            hashMapOf(
                Pair(first = 2, second = getString(R.string.leave_room))
            )
        } else {
            hashMapOf(
                Pair(first = 2, second = getString(R.string.leave_room)),
                Pair(first = 3, second = getString(R.string.delete_room))
            )
        }

        // Owner data is stored on the room before binding, so the menu listener sees it.
        viewModel.currentRoomInfo.ownerRoom = true
        viewModel.currentRoomInfo.ownerUserNames = this.ownerUserNames

        bindMenuLayout(
            menu = menu,
            layoutId = R.menu.room_menu_owner,
            idStringMap = idStringMap,
            messagesViewModel = viewModel,
            onMenuItemClickListener = OwnerMenuListener(this,1)
        )
    }

}
