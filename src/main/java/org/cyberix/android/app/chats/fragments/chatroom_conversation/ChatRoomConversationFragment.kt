package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.PopupMenu
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import chat.rocket.common.model.User
import chat.rocket.core.model.UserActivity
import kotlinx.coroutines.Job
import org.cyberix.android.app.chats.adpaters.MessagePagingDataAdapter
import org.cyberix.android.app.chats.adpaters.PagingDataScroller
import org.cyberix.android.app.chats.db.model.MessageDraftEntity
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.fragments.previews.ImagePreviewFragment
import org.cyberix.android.app.chats.fragments.previews.VideoPreviewFragment
import org.cyberix.android.app.chats.fragments.sending_file.SelectFilesMenuFragment
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojiCategoryMenuAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojisAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.FastReactionsAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.MessagePopupMenuAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.MessageViewQuantityAdapter
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.messages.popup_menu.views.FreeMessagePopupWindow
import org.cyberix.android.app.chats.util.downloadService.abstr.DownloadContract
import org.cyberix.android.app.chats.util.downloadService.abstr.UploadContract
import org.cyberix.android.app.chats.util.enum_states.CheckUserBannedState
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.chats.voice.player.PlayerAudioMessages
import org.cyberix.android.app.chats.voice.player.PlayerManager
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.elph.utils.BroadcastReceiverManager
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomConversationBinding

/**
 * Screen for one chat room; it is also the callback target for file and media picks and for
 * menu-close events through the interfaces it implements.
 */
class ChatRoomConversationFragment :
    BaseElphNavigationFragment(),
    FileToChatListener,
    MediaToChatListener,
    CloseMenuListener {

    private var broadcastReceiverManager: BroadcastReceiverManager? = null

    @JvmField
    var isSelectedOtherMessage = false
    private var menu: PopupMenu? = null
    private var voiceMessageTimeService: Intent? = null
    private var player: PlayerAudioMessages? = null
    private var playerManager: PlayerManager? = null
    private var getVoiceMessageX = 0f
    private var getVoiceMessageY = 0f
    private var btnLockStart = 0f
    private var arrowLockStart = 0f
    private var isDropVoiceMessage = false
    private var editedMessage: MessageEntity? = null
    private var nextDestinationArg: BaseFragmentArg? = null
    private var uploader: UploadContract? = null
    private var downloader: DownloadContract? = null
    private var checkUserBannedState = CheckUserBannedState.UNKNOWN

    @JvmField
    var isMessagesRecyclerScrolled = false

    @JvmField
    var isSelectedEditable = true

    @JvmField
    var isOwner = true

    @JvmField
    var audioFileSend: String? = null
    private var statusJob: Job? = null

    @JvmField
    var voiceMessageDurationTime = 0.0

    @JvmField
    var finalMessageDurationTime = 0.0

    @JvmField
    var filePathAudioMessage = ""
    private var draftMessage: MessageDraftEntity? = null
    private var users = emptyList<User>()

    @JvmField
    var finalAmplitude = emptyList<Double>()
    private var ownerUserNames = ArrayList<String>()

    @JvmField
    var selectedMessages = mutableListOf<MessageEntity>()

    /**
     * These previews, adapters and the file menu are built once, when the fragment object is
     * constructed, not each time the view is created.
     */
    private var imagePreviewFragment = ImagePreviewFragment()

    private var videoPreviewFragment = VideoPreviewFragment()

    private var messagePopup: FreeMessagePopupWindow? = null

    private var messagePopupMenuAdapter = MessagePopupMenuAdapter()
    private var fastReactionsAdapter = FastReactionsAdapter()
    private var emojiCategoryMenuAdapter = EmojiCategoryMenuAdapter()
    private var emojisAdapter = EmojisAdapter()
    private var messageViewQuantityAdapter = MessageViewQuantityAdapter()
    private var selectFilesMenuFragment = SelectFilesMenuFragment()
    private var messagePagingDataAdapterScrollListener: PagingDataScroller? = null

    @JvmField
    var nextDestinationId = R.id.action_chatsFragment_to_chatRoomConversationFragment
    /**
     * Reading this lateinit before it is assigned throws UninitializedPropertyAccessException, as
     * do viewModel and messagePagingDataAdapter.
     */
    lateinit var binding: FragmentChatroomConversationBinding

    lateinit var viewModel: MessagesViewModel
    private var callback: OnBackPressedCallback? = null
    private val typingUsers: Set<String> = mutableSetOf()

    lateinit var messagePagingDataAdapter: MessagePagingDataAdapter

    // Receives the elapsed recording time and shows it in the message input view.
    private val updateVoiceMessageTimer: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without "timeExtra" yields 0.0, so the shown timer resets instead of
                // keeping the last value.
                voiceMessageDurationTime = intent.getDoubleExtra("timeExtra", 0.0)
                // This touches the lateinit binding, so the receiver must only get broadcasts
                // after binding is assigned.
                binding.customEditMessage.updateVoiceMessageTimer(voiceMessageDurationTime)
            }
        }
    /**
     * The list mixes String emoji with an Int drawable id, so its element type is Any and readers
     * must handle both kinds; the add-reaction icon is the last entry.
     */
    private val fastReactionsList = listOf("😂", "❤", "😭", "🔥", "🙏", "👍", R.drawable.ic_add_reaction)
    private val userTypedActivities: Set<UserActivity> = mutableSetOf()

    private lateinit var requestFilePermissionsLauncher: ActivityResultLauncher<String>
    private lateinit var requestSendLogFilePermissionLauncher: ActivityResultLauncher<String>
    private lateinit var getFileForSendMessage: ActivityResultLauncher<Intent>

    companion object {

        val TAG = "ChatRoomConversationFragment"
        val FRAGMENT_MANAGER_TAG = "SelectFilesMenuFragment"
    }
}
