package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.net.Uri
import android.view.View
import com.vdurmont.emoji.EmojiManager
import org.cyberix.android.app.chats.adpaters.MessagePagingDataAdapter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.fragments.previews.ImagePreviewFragment
import org.cyberix.android.app.chats.fragments.previews.VideoPreviewFragment
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.ForwardMessageArg
import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojiCategoryMenuAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojisAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.FastReactionsAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.MessagePopupMenuAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.MessageViewQuantityAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment.MessageMenuAttachment
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.messages.popup_menu.views.FreeMessagePopupWindow
import org.cyberix.android.app.chats.util.getEmojiListFromStringList
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.chats.util.downloadService.abstr.DownloadContract
import org.cyberix.android.app.chats.util.downloadService.abstr.FilesServiceConnectSubscriber
import org.cyberix.android.app.chats.util.downloadService.abstr.UploadContract
import org.cyberix.android.app.chats.util.downloadService.util.fileSizeMb
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.view.hideKeyboard
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomConversationBinding

@Suppress("NestedBlockDepth")
class ChatRoomConversationFragment : BaseElphNavigationFragment(), FileToChatListener, MediaToChatListener,
    CloseMenuListener {
    companion object {
        val FRAGMENT_MANAGER_TAG = ChatRoomConversationFragment::class.java.simpleName

        val TAG = ChatRoomConversationFragment::class.java.simpleName
    }

    private var uploader: UploadContract? = null
    private var downloader: DownloadContract? = null

    private var imagePreviewFragment = ImagePreviewFragment()
    private var videoPreviewFragment = VideoPreviewFragment()

    private var nextDestinationId = R.id.action_chatsFragment_to_chatRoomConversationFragment
    private var nextDestinationArg: BaseFragmentArg? = null

    private var messagePopupMenuAdapter = MessagePopupMenuAdapter()
    private var fastReactionsAdapter = FastReactionsAdapter()
    private var emojiCategoryMenuAdapter = EmojiCategoryMenuAdapter()
    private var emojisAdapter = EmojisAdapter()
    private var messageViewQuantityAdapter = MessageViewQuantityAdapter()

    private lateinit var binding: FragmentChatroomConversationBinding
    private lateinit var messagePagingDataAdapter: MessagePagingDataAdapter
    private lateinit var viewModel: MessagesViewModel

    /**
     * Six emoji strings followed by a drawable resource id, so the list holds mixed types and the
     * id is always the last item.
     */
    private val fastReactionsList = listOf(
        "\uD83D\uDE02",
        "\u2764",
        "\uD83D\uDE2D",
        "\uD83D\uDD25",
        "\uD83D\uDE4F",
        "\uD83D\uDC4D",
        R.drawable.ic_add_reaction
    )

    private var selectedMessages: List<MessageEntity> = ArrayList()
    private var messagePopup: FreeMessagePopupWindow? = null

    private lateinit var onMessageReactionViewersListener: MessageReactionViewersListener

    private fun getEmojiCategoryMenuList(): List<Int> {
        val emojisCategoryMenuList = listOf(
            R.drawable.ic_emoji_smile,
            R.drawable.ic_emoji_animal,
            R.drawable.ic_emoji_food,
            R.drawable.ic_emoji_car,
            R.drawable.ic_emoji_ball,
            R.drawable.ic_emoji_object,
            R.drawable.ic_emoji_symbols,
            R.drawable.ic_emoji_flag
        )

        // The recent category icon is added only for a non-empty recent list. This needs
        // onMessageReactionViewersListener to be initialized first, otherwise the lateinit access
        // throws.
        return if (onMessageReactionViewersListener.getRecentReactionsList().isNotEmpty()) {
            emojisCategoryMenuList.plus(R.drawable.ic_emoji_recent)
        } else emojisCategoryMenuList
    }

    private fun initMessagePopup() {
        // The popup is built only once, so the recent-reactions count and the own-room flag are
        // captured at first creation and later calls reuse that window.
        if (messagePopup == null) {
            messagePopup =
                FreeMessagePopupWindow(
                    requireContext(),
                    messagePopupMenuAdapter,
                    fastReactionsAdapter,
                    emojiCategoryMenuAdapter,
                    emojisAdapter,
                    messageViewQuantityAdapter,
                    onMessageReactionViewersListener.getRecentReactionsList().size,
                    viewModel.currentRoomInfo?.roomName == viewModel.mySelf?.username
                )
        }
        // The close listener and the menu attachment are re-registered on every call, including
        // when the popup already exists.
        messagePopupMenuAdapter.setOnCloseMessageMenuListener(this)
        messagePagingDataAdapter.setMessageMenu(
            MessageMenuAttachment(
                popup = messagePopup!!,
                messagePopupMenuAdapter = messagePopupMenuAdapter,
                fastReactionsAdapter = fastReactionsAdapter,
                emojisAdapter = emojisAdapter,
                messageViewQuantityAdapter = messageViewQuantityAdapter
            )
        )
        // The token and server URL are pushed on every call, so the adapter always gets the view
        // model's current values.
        messageViewQuantityAdapter.setToken(viewModel.token)
        messageViewQuantityAdapter.setServerUrl(viewModel.serverUrl)

        // The fast reactions are filled only while the adapter is empty, so repeated calls never
        // reset them.
        if (fastReactionsAdapter.itemCount == 0) {
            fastReactionsAdapter.setFastReactionsList(fastReactionsList)
        }
        // The category menu is rebuilt on every call: 8 icons, or 9 when there are recent
        // reactions.
        emojiCategoryMenuAdapter.setEmojiCategoryMenuList(getEmojiCategoryMenuList())
        val emojiListFromStringList = getEmojiListFromStringList(onMessageReactionViewersListener.getRecentReactionsList())
        val emojiCollection = EmojiManager.getAll()
        // The recent reactions are appended after the full library emoji set, so they sit at the
        // end of the list.
        emojisAdapter.setEmojis(emojiCollection.toList() + emojiListFromStringList)

    }
    private fun initPreviewsListeners() {
        videoPreviewFragment.setOnFileSendListener {
            onMediaSent(it)
        }

        imagePreviewFragment.setOnFileSendListener {
            onMediaSent(it)
        }

        // Back from either preview goes through onBackButtonPressed, the same path for both.
        videoPreviewFragment.setOnBackPressedListener {
            onBackButtonPressed()
        }

        imagePreviewFragment.setOnBackPressedListener {
            onBackButtonPressed()
        }
    }


    private fun initUploadService() {
        FileLoadingService.connection.addSubscriber(
            object : FilesServiceConnectSubscriber(
                "CHAT_ROOM_CONVERSATION"
            ) {
                // The one service serves as both uploader and downloader. Both stay null until the
                // connection is made.
                override fun onConnected(service: FileLoadingService) {
                    uploader = service
                    downloader = service
                }
            }
        )
    }


    /**
     * Переслать выделенные сообщения
     */
    private fun forwardSelectingMessagesClickListener(
        fragment: ChatRoomConversationFragment,
        view: View
    ) {
        // Unauthenticated users only get a toast. The selection UI and the selection stay
        // unchanged.
        if (!fragment.viewModel.isUserAuthenticated()) {
            fragment.showToast(R.string.forawarding_messages_is_disabled)
            return
        }

        /** Перейти в режим обычного CHAT ROOM (бар с информацией о чате ) */
        fragment.requireMainActivity().setChatRoomInformationVisibility(View.VISIBLE)
        fragment.requireMainActivity().selectedMessageLayout.visibility = View.GONE
        fragment.requireMainActivity().selectedMessagesCount.visibility = View.GONE
        fragment.requireMainActivity().btnForwardSelectedMessage.visibility = View.GONE
        fragment.requireMainActivity().btnCloseSelectMessagesMode.visibility = View.GONE
        fragment.requireMainActivity().btnEditSelectedMessage.visibility = View.GONE
        fragment.binding.selectingBottomMenu.layoutSelectingMessagesBottomMenu.visibility = View.GONE
        fragment.binding.customEditMessage.removeSelectedMode()

        val arg = ForwardMessageArg()
        arg.currentRoom = fragment.viewModel.currentRoomInfo
        // This is a copy taken before removeSelectionMode runs, so the argument keeps its own list
        // whatever happens to selectedMessages afterwards.
        arg.forwardedMessages = ArrayList(fragment.selectedMessages)

        fragment.removeSelectionMode()

        /** Перейти в окно пересылки сообщений */
        fragment.nextDestinationId =
            R.id.action_chatRoomConversationFragment_to_forwardMessageFragment
        fragment.nextDestinationArg = arg
        fragment.navigateToNextDestination()
    }


    private fun fileSizeIsValid(uri: Uri?): Boolean {
        // A null uri is rejected. Otherwise the size in MB must be strictly between 0 and 50, so a
        // file of exactly 50 MB or one reported as 0 MB fails.
        return (uri != null) && (fileSizeMb(uri) < 50F) && (fileSizeMb(uri) > 0F)
    }


    /**
     * Вернуться в главное окно
     */
    private fun onAttachFragmentUIState(
        fragment: ChatRoomConversationFragment,
        view: View
    ) {
        // This uses the fragment's own root view rather than the parameter, and hiding the
        // keyboard is skipped when that view is null.
        fragment.view?.let { view ->
            hideKeyboard(view)
        }
        fragment.nextDestinationId = R.id.action_chatRoomConversationFragment_to_chatsFragment
        /**   Вернуть UI в режим обычего NAV_BAR  */
        fragment.requireMainActivity().bottomNavigation.visibility = View.VISIBLE
        fragment.navigateToNextDestination()
    }



    private fun onBackButtonPressed() {
        requireMainActivity().onNetworkAvailable(true)
    }
}
