/*
 * Runs one chat room screen. It reads the room argument, builds a MessagesViewModel and fills a
 * reverse-ordered, paged RecyclerView from the view model's paging flow. The custom message editor
 * reports text, replies, edits, forwards, files and voice recordings through listeners, and each
 * of these ends in a view-model call. Reply and forward state is kept in two places, the view
 * model and the editor's flags, so it must change through setRepliedMessage and
 * setForwardedMessage(s), which update both together. The adapter and the selection handlers share
 * one selectedMessages list. Lifecycle callbacks subscribe to and release room and status streams,
 * ban-state changes detach or reattach the adapter's action listeners, and most handlers expect
 * onViewCreated to have set the lateinit viewModel, binding and adapter.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toDrawable
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.rocket.common.model.User
import chat.rocket.core.model.MessageViewers
import chat.rocket.core.model.UserActivity
import com.google.android.material.snackbar.Snackbar
import com.bumptech.glide.Glide
import com.vdurmont.emoji.EmojiManager
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.adpaters.MessagePagingDataAdapter
import org.cyberix.android.app.chats.adpaters.PagingDataScroller
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter
import org.cyberix.android.app.chats.db.model.MessageDraftEntity
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.db.model.ReactionEntity
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.fragments.detail.DetailImageFragment
import org.cyberix.android.app.chats.fragments.detail.DetailVideoFragment
import org.cyberix.android.app.chats.fragments.previews.ImagePreviewFragment
import org.cyberix.android.app.chats.fragments.previews.VideoPreviewFragment
import org.cyberix.android.app.chats.fragments.sending_file.SelectFilesMenuFragment
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.fragments.util.FilePreviewArg
import org.cyberix.android.app.chats.fragments.util.FileType
import org.cyberix.android.app.chats.fragments.util.ForwardMessageArg
import org.cyberix.android.app.chats.fragments.util.createFragmentBundle
import org.cyberix.android.app.chats.messages.payloads.HolderMessagePayload
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojiCategoryMenuAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojisAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.FastReactionsAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.MessagePopupMenuAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.MessageViewQuantityAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment.MessageMenuAttachment
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageReactionViewersListener
import org.cyberix.android.app.chats.messages.popup_menu.views.FreeMessagePopupWindow
import org.cyberix.android.app.chats.messages.util.ReplyMessageListener
import org.cyberix.android.app.chats.messages.util.ScrollToMessageListener
import org.cyberix.android.app.chats.messages.util.SendReactionListener
import org.cyberix.android.app.chats.messages.util.markdown.commands.MentionAllCommand
import org.cyberix.android.app.chats.messages.util.markdown.commands.MentionUserCommand
import org.cyberix.android.app.chats.messages.util.markdown.mentions.MentionsAdapter
import org.cyberix.android.app.chats.util.CameraHelper
import org.cyberix.android.app.chats.util.CenterLayoutManager
import org.cyberix.android.app.chats.util.OnStartActivityResultListener
import org.cyberix.android.app.chats.util.TimeUtil
import org.cyberix.android.app.chats.util.checkFilePermission
import org.cyberix.android.app.chats.util.checkVoicePermission
import org.cyberix.android.app.chats.util.copyFileToPublicDownloadsDir
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.chats.util.downloadService.abstr.DownloadContract
import org.cyberix.android.app.chats.util.downloadService.abstr.FilesServiceConnectSubscriber
import org.cyberix.android.app.chats.util.downloadService.abstr.UploadContract
import org.cyberix.android.app.chats.util.downloadService.util.fileSizeMb
import org.cyberix.android.app.chats.util.enum_states.CheckUserBannedState
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.util.getEmojiListFromStringList
import org.cyberix.android.app.chats.util.getGlideUrl
import org.cyberix.android.app.chats.util.launchFileRequestPermissionLauncher
import org.cyberix.android.app.chats.util.listeners.ChatRewinder
import org.cyberix.android.app.chats.util.listeners.EditMessageListener
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.ForwardMessageListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.listeners.OnLoadMoreItemsListener
import org.cyberix.android.app.chats.util.listeners.SelectMessageListener
import org.cyberix.android.app.chats.util.onRequestFilePermissionResult
import org.cyberix.android.app.chats.util.view.animateLockView
import org.cyberix.android.app.chats.util.view.bindMenuLayout
import org.cyberix.android.app.chats.util.view.custom_edit_message.CustomEditMessage
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnDeleteRecordClickListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnEditTextFullnessListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnOpenFileMenuClickListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnPlayRecordClickListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnRecordVoiceMessageTouchListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnSendButtonClickListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnSendButtonTouchListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnSendLogsClickListener
import org.cyberix.android.app.chats.util.view.dp
import org.cyberix.android.app.chats.util.view.firstVisiblePosition
import org.cyberix.android.app.chats.util.view.hideKeyboard
import org.cyberix.android.app.chats.util.view.resetVoiceMessageTimer
import org.cyberix.android.app.chats.util.view.ToastKt
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.chats.util.view.startVoiceMessageTimer
import org.cyberix.android.app.chats.util.view.stopVoiceMessageTimer
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.chats.viewmodel.MessagesViewModelFactory
import org.cyberix.android.app.chats.viewmodel.helpers.MessageEditorHelper
import org.cyberix.android.app.chats.voice.TimerService
import org.cyberix.android.app.chats.voice.WavRecorder
import org.cyberix.android.app.chats.voice.player.PlayerAudioMessages
import org.cyberix.android.app.chats.voice.player.PlayerListener
import org.cyberix.android.app.chats.voice.player.PlayerManager
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.prefs.ServerVersionsPref
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.elph.utils.BroadcastReceiverManager
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomConversationBinding
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.service.status.di.StatusServiceDiModule
import org.cyberix.android.app.service.status.domain.entity.InAppStatus
import org.cyberix.android.app.service.status.domain.entity.UserStatus

class ChatRoomConversationFragment :
    BaseElphNavigationFragment(),
    FileToChatListener,
    MediaToChatListener,
    CloseMenuListener {

    /**
     * Created in onViewCreated. It registers updateVoiceMessageTimer there, and onDestroyView
     * unregisters it through the same manager.
     */
    private lateinit var broadcastReceiverManager: BroadcastReceiverManager

    /**
     * Exposed as a plain field for the selection helpers; onViewCreated_handleEditClick refuses to
     * enter edit mode while it is true.
     */
    @JvmField
    var isSelectedOtherMessage = false
    /**
     * Rebuilt on every tap of the room-menu button, so it only holds the last menu shown; callers
     * check isInitialized before dismissing it.
     */
    private lateinit var menu: PopupMenu
    /**
     * Built once in onViewCreated. The same Intent object starts and stops TimerService, so
     * stopService targets the service that startService launched.
     */
    lateinit var voiceMessageTimeService: Intent
    private lateinit var player: PlayerAudioMessages
    private lateinit var playerManager: PlayerManager
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; every move event measures its swipe
     * distances from this X and the Y below.
     */
    private var getVoiceMessageX = 0f
    private var getVoiceMessageY = 0f
    /**
     * Resting Y of the lock button and its arrow. Zero means not yet captured, and each cancel,
     * lock or stop puts the views back at these positions.
     */
    private var btnLockStart = 0f
    private var arrowLockStart = 0f
    /**
     * Set when a left swipe cancels the recording, so the following ACTION_UP does not send it;
     * cleared when a new recording starts or the recording is deleted.
     */
    private var isDropVoiceMessage = false
    /**
     * Non-null only while a message is being edited. It selects the edit branch in sendMessage and
     * stops the text watcher from saving the edit text as a draft.
     */
    private var editedMessage: MessageEntity? = null
    override var nextDestinationArg: BaseFragmentArg? = null
    /**
     * Both point at the same FileLoadingService once it connects, and stay null before that, which
     * is why every call goes through ?.
     */
    private var uploader: UploadContract? = null
    private var downloader: DownloadContract? = null
    /**
     * Last ban state applied by onBannedUserInfoReceived. It starts at UNKNOWN, so an incoming
     * UNKNOWN is ignored and the first other state is applied.
     */
    private var checkUserBannedState = CheckUserBannedState.UNKNOWN

    /**
     * While false, each new message scrolls the list to the newest item; it goes back to false
     * whenever the adapter reports that position 0 was bound.
     */
    @JvmField
    var isMessagesRecyclerScrolled = false

    @JvmField
    var isSelectedEditable = true

    /**
     * Starts as true and is overwritten by roleLiveData and ownerUserNamesLiveData; it decides
     * whether the avatar opens room info and which popup menu is built.
     */
    @JvmField
    var isOwner = true

    /**
     * File name handed over by WavRecorder when a recording stops; sendAudioFile passes it to the
     * view model.
     */
    @JvmField
    var audioFileSend: String? = null
    /**
     * Coroutine that collects the peer's presence. It is non-null while collecting, which keeps
     * subscribeStatuses from starting a second collector, and onPause cancels it.
     */
    private var statusJob: Job? = null

    /**
     * Live recording time taken from TimerService broadcasts; finalMessageDurationTime below is
     * the copy frozen when recording stops and is what gets sent.
     */
    @JvmField
    var voiceMessageDurationTime = 0.0

    @JvmField
    var finalMessageDurationTime = 0.0

    /**
     * Path given to playerManager.playClick when the recorded voice message is played back before
     * sending.
     */
    @JvmField
    var filePathAudioMessage = ""
    /**
     * Draft loaded from the room info in onViewCreated. The close handlers of the reply and
     * forward panels, and the editor's onEmpty, use it to remove the stored draft.
     */
    private var draftMessage: MessageDraftEntity? = null
    /**
     * Room members scanned when an owner leaves and no other owner exists, to pick the member
     * named in the leave dialog.
     */
    private var users = emptyList<User>()

    /**
     * Waveform amplitudes read from WavRecorder when a recording stops and sent with the audio
     * file.
     */
    @JvmField
    var finalAmplitude = emptyList<Double>()
    /**
     * Owner usernames. ownerUserNamesLiveData replaces the list, roleLiveData adds or removes our
     * own name, and it is copied into the room info before room-info screens open.
     */
    private var ownerUserNames = ArrayList<String>()

    /**
     * The same list object is passed to the MessagePagingDataAdapter constructor, and this
     * fragment only changes it in place (clear, sortBy), so both sides keep seeing one selection.
     */
    @JvmField
    var selectedMessages = mutableListOf<MessageEntity>()

    /**
     * Single instances reused for every camera result; initPreviewsListeners sets their send and
     * back callbacks once per view.
     */
    private var imagePreviewFragment = ImagePreviewFragment()

    private var videoPreviewFragment = VideoPreviewFragment()

    /**
     * Built lazily by initMessagePopup and shared with the adapter through MessageMenuAttachment;
     * it is dismissed on back, on pause and before opening room info.
     */
    private var messagePopup: FreeMessagePopupWindow? = null

    /**
     * These adapters are fields, so they survive across calls to initMessagePopup and are the ones
     * wired into the popup window.
     */
    private var messagePopupMenuAdapter = MessagePopupMenuAdapter()
    private var fastReactionsAdapter = FastReactionsAdapter()
    private var emojiCategoryMenuAdapter = EmojiCategoryMenuAdapter()
    private var emojisAdapter = EmojisAdapter()
    private var messageViewQuantityAdapter = MessageViewQuantityAdapter()
    /**
     * Bottom sheet for picking files. Every show and dismiss checks isAdded first, so a second tap
     * does not add it twice and a dismiss does not hit a detached sheet.
     */
    private var selectFilesMenuFragment = SelectFilesMenuFragment()
    private lateinit var messagePagingDataAdapterScrollListener: PagingDataScroller

    /**
     * Each navigation path overwrites this, together with nextDestinationArg when needed, before
     * it calls navigateToNextDestination.
     */
    override var nextDestinationId = R.id.action_chatsFragment_to_chatRoomConversationFragment
    lateinit var binding: FragmentChatroomConversationBinding

    lateinit var viewModel: MessagesViewModel

    /**
     * Back-press order: close any message popup, then hide an open keyboard; with no keyboard,
     * leave the room when nothing is selected, otherwise leave selection mode. onViewCreated
     * registers it with the view lifecycle owner.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeMessageMenu()

            when {
                binding.customEditMessage.keyboardIsActive() -> binding.customEditMessage.hideAllKeyboard()
                selectedMessages.isEmpty() -> onExitFromChatConversationFragment()
                else -> removeSelectionMode()
            }
        }
    }
    /**
     * Sender names shown in the typing line. A name is removed when that sender's message arrives
     * through sentMessageLiveData, and clearTypingStatus empties the set.
     */
    private val typingUsers: MutableSet<String> = mutableSetOf()

    lateinit var messagePagingDataAdapter: MessagePagingDataAdapter

    // Receives the elapsed recording time and shows it in the message input view.
    private val updateVoiceMessageTimer: BroadcastReceiver =
        object : BroadcastReceiver() {
            // Reads the elapsed time under the same "timeExtra" key that startVoiceMessageTimer
            // writes, falling back to 0.0 when the extra is missing.
            override fun onReceive(context: Context, intent: Intent) {
                voiceMessageDurationTime = intent.getDoubleExtra("timeExtra", 0.0)
                binding.customEditMessage.updateVoiceMessageTimer(voiceMessageDurationTime)
            }
        }
    /**
     * Six emoji strings followed by one drawable resource id for the add-reaction entry, so the
     * list mixes String and Int; it is given to fastReactionsAdapter only while that adapter is
     * empty.
     */
    private val fastReactionsList = listOf("😂", "❤", "😭", "🔥", "🙏", "👍", R.drawable.ic_add_reaction)
    /**
     * UserActivity entries of people currently typing, kept from userActivityLiveData; the typing
     * line is rendered from their names.
     */
    private val userTypedActivities: MutableSet<UserActivity> = mutableSetOf()

    /**
     * Activity-result launchers have to be registered before the fragment is created, hence these
     * field initializers. The result goes to onRequestFilePermissionResult, which is given an
     * OpenFileMenuCallback.
     */
    private val requestFilePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onRequestFilePermissionResult(requireContext(), permissions, OpenFileMenuCallback(this@ChatRoomConversationFragment))
    }

    /**
     * Same permission request as above, but it is given SendLogFileCallback, so the log-sending
     * flow continues when permissions are granted.
     */
    private val requestSendLogFilePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onRequestFilePermissionResult(requireContext(), permissions, SendLogFileCallback(this@ChatRoomConversationFragment))
    }

    // Получение выбранного файла и его отправка в чат
    private val getFileForSendMessage = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        // uri == null, если выбор был отменён

        uri?.let {
            // Проверка на наличие открытого модального окна выбора файла
            if (selectFilesMenuFragment.isAdded) selectFilesMenuFragment.dismiss()
            // Files from the system picker are sent with an empty caption.
            sendFile(it, "")
        }
    }

    companion object {

        /**
         * Log tag used by every Logger call in this class.
         */
        val TAG = "ChatRoomConversationFragment"
        /**
         * Fragment-manager tag under which openFileMenu shows the file menu.
         */
        val FRAGMENT_MANAGER_TAG = "SelectFilesMenuFragment"
        /**
         * Key used in onDestroyView to remove the upload-service subscriber; initUploadService
         * registers with the same literal text, and the two must stay equal for the removal to
         * find it.
         */
        private const val CHAT_CONVERSATION_ACTIVITY = "CHAT_ROOM_CONVERSATION"
    }

    // Отправка реакции на сообщение
    private val onSendReactionListener: SendReactionListener = object : SendReactionListener {
        // Forwards the picked emoji to sendReactionMessage, which sends it and records it as
        // recent.
        @SuppressLint("NotifyDataSetChanged")
        override fun onSendReactionMessage(reactionMessage: MessageEntity, emoji: String) {
            sendReactionMessage(reactionMessage, emoji)
        }

        // Kotlin's toString on a null name yields the text "null", so this never returns null even
        // when mySelf or its name is missing.
        override fun getSenderName(): String {
            return viewModel.mySelf?.name.toString()
        }
    }

    private val onForwardMessageListener = object : ForwardMessageListener {

        // Forwarding one message from its menu: it navigates to the forward screen with a one-item
        // list and the current room. Unauthenticated users only get a toast.
        override fun forwardMessage(messageEntity: MessageEntity) {

            if (viewModel.isUserAuthenticated()) {
                val forwardedMessagesList = arrayListOf(messageEntity)
                val arg = ForwardMessageArg()
                    .apply {
                        setCurrentRoom(viewModel.currentRoomInfo)
                        setForwardedMessages(forwardedMessagesList)
                    }

                nextDestinationId =
                    R.id.action_chatRoomConversationFragment_to_forwardMessageFragment
                nextDestinationArg = arg
                navigateToNextDestination()
            } else {
                showToast(requireContext(), R.string.forawarding_messages_is_disabled)
            }

        }
    }

    /**
     * Selection handling lives in its own class, which is given this fragment and so reaches
     * selectedMessages and the toolbar state directly.
     */
    private val onSelectMessageListener = ChatRoomConversationSelectMessageListener(this)

    /**
     * Deletion from the message menu is handled by a separate class bound to this fragment;
     * onBannedUserInfoReceived detaches it while the user is banned.
     */
    private val onDeleteMessageListener = ChatRoomConversationDeleteMessageListener(this)

    /**
     * Touch handler of the record button. Without voice permission no branch runs, yet the event
     * is still consumed, because the single return yields true.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val recordChangeListener = object : OnRecordVoiceMessageTouchListener {

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            if (requireActivity().checkVoicePermission()) {
                // The resting positions of the lock views are captured on the first touch that
                // finds btnLockStart at 0, so later moves and resets have a baseline.
                if (btnLockStart == 0.0f) {
                    btnLockStart = binding.lockRecordLayout.btnLock.y
                    arrowLockStart = binding.lockRecordLayout.arrowLock.y
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        voiceMessageStart(event)
                        showRewindButton(false)
                    }

                    // Releasing the finger sends the recording only when it is neither locked (the
                    // stop button takes over) nor already dropped by a left swipe.
                    MotionEvent.ACTION_UP -> {
                        if (!binding.customEditMessage.isVoiceLock && !isDropVoiceMessage) {
                            voiceMessageStop()
                            showRewindButton(false)
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Both distances grow as the finger moves up or left. With the touch
                        // started at rawY 1500 and the finger now at 1300, swipingYDirection is
                        // 200, which locks the recording if backgroundLock is 180 px tall.
                        val swipingYDirection = getVoiceMessageY - event.rawY
                        val swipingXDirection = getVoiceMessageX - event.rawX

                        if (binding.lockRecordLayout.backgroundLock.height != 0) {
                            if (swipingYDirection >= binding.lockRecordLayout.backgroundLock.height)
                                addVoiceMessageStopButton()
                        }

                        // A zero width means the editor has not been laid out, so the check is
                        // skipped. At width 900 the integer threshold is 300, and a left drag of
                        // 300 px or more cancels an unlocked recording.
                        if (binding.customEditMessage.width != 0) {
                            if (swipingXDirection >= binding.customEditMessage.width / 3)
                                if (!binding.customEditMessage.isVoiceLock)
                                    actionSwipeSendButton()
                        }

                        // The lock button and its arrow follow the finger from their own start
                        // positions, both measured against the same touch origin.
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
            return true
        }
    }

    /**
     * Bridges the popup and message adapters to the view model for reactions, viewers, recent
     * emoji and our own display and user names.
     */
    private val onMessageReactionViewersListener = object : MessageReactionViewersListener {
        override fun getReactionsList(messageId: String, onSuccess: (List<ReactionEntity>) -> Unit) {
            viewModel.getReactionsList(messageId) { onSuccess(it) }
        }

        override fun getMessageViewers(
            messageId: String,
            onSuccess: (MessageViewers?) -> Unit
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
            return viewModel.userName
        }
    }

    private val onEditMessageListener = object : EditMessageListener {
        // Entering edit mode stores the message for sendMessage and the text watcher, switches the
        // panel icon to the edit glyph and then fills the panel.
        override fun onEditMessage(editedMessage: MessageEntity) {
            this@ChatRoomConversationFragment.editedMessage = editedMessage
            binding.layoutReplyMessage.ivReplyMessage.setImageResource(R.drawable.ic_edit_primary)
            binding.layoutReplyMessage.ivReplyMessage.contentDescription = getString(R.string.message_edit_state)

            bindEditMessageView(editedMessage)
        }
    }

    private val onScrollToMessageListener = object : ScrollToMessageListener {
        // Scans only the items already loaded in the adapter and stops at the first id match; a
        // message that is not loaded yet causes no scroll.
        override fun onScrollToMessage(messageId: String) {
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

    /**
     * Lets CameraHelper launch the camera through this fragment, so the capture result comes back
     * to onActivityResult.
     */
    private val onStartActivityResultListener = object : OnStartActivityResultListener {
        override fun startActivityResult(intent: Intent, requestCode: Int) {
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * For direct rooms onViewCreated makes this the avatar click, so tapping the avatar only
     * closes an open message popup.
     */
    private val openDetailImageListener = View.OnClickListener {
        closeMessageMenu()
    }

    /**
     * Copies the selection into a new list, so clearing selectedMessages later leaves the
     * forwarded list intact.
     */
    private val forwardSelectingMessagesClickListener = View.OnClickListener {
        setForwardedMessages(ArrayList(selectedMessages))
    }

    private val sendClickListener = object : OnSendButtonClickListener {
        // A text send first clears our typing flag on the server, then sends and scrolls to the
        // newest message.
        override fun onSendTextMessage(message: String) {
            viewModel.setTypingStatus(false)

            sendMessage(message)
            scrollToFirstElement()
        }

        override fun onSendAudioMessage() {
            // Sends a recording that already stopped, such as one held after the stop button, so
            // only the lock overlay needs hiding.
            binding.lockRecordLayout.root.visibility = View.GONE
            sendAudioFile()
        }

        override fun onStopAndSendAudioMessage() {
            binding.stopRecord.visibility = View.GONE
            // Sending waits for WavRecorder's stop callback, so the file is complete when
            // sendAudioFile reads audioFileSend.
            WavRecorder.stopRecording { sendAudioFile() }
        }
    }


    private val onReplyMessageListener = object : ReplyMessageListener {
        // Replying sets the reply target in both the view model and the editor, shows the reply
        // icon and fills the preview panel.
        override fun onReplyMessage(repliedMessage: MessageEntity) {
            setRepliedMessage(repliedMessage)

            binding.layoutReplyMessage.ivReplyMessage.setImageResource(R.drawable.ic_reply)
            binding.layoutReplyMessage.ivReplyMessage.contentDescription = getString(R.string.message_reply_state)
            bindReplyMessageView(repliedMessage)
        }
    }

    /**
     * Restores the draft text right away. When the draft refers to a reply, the replied message is
     * loaded from the database and bound in the callback, after this method returns.
     */
    private fun bindDraftMessage(draftMessage: MessageDraftEntity) {
        binding.customEditMessage.setText(draftMessage.message)
        draftMessage.replyMessageId?.apply {
            viewModel.getRepliedMessageFromDb(draftMessage) {
                setRepliedMessage(it)
                bindReplyMessageView(it)
            }
        }

    }
    /**
     * Locking the recording lets the user lift the finger: the editor is flagged locked, the lock
     * overlay gives way to the stop button and the lock views go back to rest.
     */
    private fun addVoiceMessageStopButton() {
        binding.customEditMessage.setVoiceLock(true)

        binding.lockRecordLayout.root.visibility = View.GONE
        binding.stopRecord.visibility = View.VISIBLE

        binding.lockRecordLayout.btnLock.y = btnLockStart
        binding.lockRecordLayout.arrowLock.y = arrowLockStart
    }

    /**
     * Cancelling by swipe sets NO_SEND and isDropVoiceMessage, so the later ACTION_UP does not
     * send. The recorder is stopped without a callback, so no file is passed on for sending.
     */
    private fun actionSwipeSendButton() {
        binding.customEditMessage.setNewState(CustomEditMessage.MessageState.NO_SEND)
        isDropVoiceMessage = true
        binding.lockRecordLayout.btnLock.y = btnLockStart
        binding.lockRecordLayout.arrowLock.y = arrowLockStart
        binding.stopRecord.visibility = View.GONE
        binding.lockRecordLayout.root.visibility = View.GONE
        stopVoiceMessageTimer()

        WavRecorder.stopRecording()
    }

    /**
     * Fills the shared reply panel for editing. The panel slides and fades in over 300 ms, and it
     * becomes VISIBLE and the editor's reply flag is set only when that animation ends.
     */
    private fun bindEditMessageView(messageEntity: MessageEntity) {
        val attachment = AttachmentConverter.instance.toAttachment(messageEntity.attachment)

        binding.layoutReplyMessage.root.apply {
            animate()
                .translationY(0F)
                .alpha(1.0f).setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)

                        binding.customEditMessage.setReplyMessage(true)

                        binding.layoutReplyMessage.root.visibility = View.VISIBLE

                    }

                })
        }

        // если вложение - голосовое сообщение
        if (attachment != null) {
            // A voice attachment has no editable media, so only the text row is shown, labelled as
            // a voice message.
            if (attachment.audioUrl != null) {
                binding.layoutReplyMessage.tvRepliedMessage.text =
                    getText(R.string.voice_message)

                editTextMessageViewVisibility(View.VISIBLE)
                editAttachmentMessageViewVisibility(View.GONE)

            } else {
                editTextMessageViewVisibility(View.GONE)
                editAttachmentMessageViewVisibility(View.VISIBLE)

                // With neither video nor image, the edit action and its icon are hidden again
                // right after editAttachmentMessageViewVisibility showed them.
                if (attachment.videoUrl == null && attachment.imageUrl == null) {
                    binding.layoutReplyMessage.editMessage.apply {
                        visibility = View.GONE
                    }
                    binding.layoutReplyMessage.icEdit.apply {
                        visibility = View.GONE
                    }
                }
                binding.layoutReplyMessage.editMessage.setOnClickListener {
                    DetailImageFragment.Instance.show(
                        childFragmentManager,
                        DetailFileArg().apply {
                            // imageUrl is treated as a local file path and wrapped in a content
                            // Uri. The authority string must match a FileProvider declared for the
                            // app, otherwise getUriForFile throws.
                            filePath = FileProvider.getUriForFile(
                                requireContext(),
                                "org.cyberix.android.app.ip_phone.provider",
                                File(
                                    attachment.imageUrl.toString()
                                )
                            ).toString()
                        }
                    )
                }

                binding.layoutReplyMessage.replaceMessage.setOnClickListener(
                    btnReplaceOnClickListener
                )
            }
        } else {
            // вложения нет - показываем текст сообщения
            editTextMessageViewVisibility(View.VISIBLE)
            editAttachmentMessageViewVisibility(View.GONE)

            binding.layoutReplyMessage.tvRepliedMessage.text =
                messageEntity.message
            binding.layoutReplyMessage.tvRepliedMessage.contentDescription =
                getString(R.string.reference_message_text)
        }
        // Prefills the editor with the original text; sendMessage later sends an edit only if
        // MessageEditorHelper finds the new text different.
        binding.customEditMessage.setText(messageEntity.message)

        binding.layoutReplyMessage.ivIconFile.visibility = View.GONE

        binding.layoutReplyMessage.tvUserNameRepliedMessage.text =
            getText(R.string.editing)

        binding.layoutReplyMessage.tvUserNameRepliedMessage.contentDescription =
            getString(R.string.message_edit_state)

        // обработчик для закрытия EditMessageView
        binding.layoutReplyMessage.ivCloseReplyMessage.setOnClickListener {

            // Closing the edit panel clears the editor's reply flag, hides the panel, leaves edit
            // mode and empties the input, without touching any pending reply in the view model.
            binding.customEditMessage.setReplyMessage(false)
            binding.layoutReplyMessage.root.visibility = View.GONE
            editedMessage = null

            binding.customEditMessage.setText("")
        }
    }

    /**
     * Answers whether every selected message is ours by a substring test of userName against our
     * username. An empty selection yields true, and a null userName throws inside the try, giving
     * false.
     */
    fun allSelectedMessagesYours(): Boolean {
        return try {
            selectedMessages.all { it.userName!!.contains(viewModel.mySelf?.username.toString()) }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Привязка к пересланному сообщению
     */
    private fun bindForwardMessageView(): Unit = with(binding) {
        // A pending reply is hidden while the forward panel is shown, because both previews sit in
        // the same place.
        val isReplyMessage = viewModel.repliedMessage != null

        if (isReplyMessage) {
            layoutReplyMessage.root.visibility = View.GONE
        }

        layoutForwardMessage.root.visibility = View.VISIBLE

        val attachment = AttachmentConverter.instance
            .toAttachment(viewModel.forwardedMessage?.attachment)

        val message = viewModel.forwardedMessage?.message
        // An empty text shows the attachment title instead. A null text fails this check and falls
        // to the else branch, which sets null.
        if (message?.length == 0) {
            binding.layoutForwardMessage.tvForwardMessage.text = attachment?.title
            binding.layoutForwardMessage.tvForwardMessage.contentDescription =
                getString(R.string.reference_message_attachment_file)
        } else {
            binding.layoutForwardMessage.tvForwardMessage.text =
                viewModel.forwardedMessage?.message
            binding.layoutForwardMessage.tvForwardMessage.contentDescription =
                getString(R.string.reference_message_text)
        }

        // Image attachments replace the text with the image label and load a thumbnail from
        // serverUrl plus titleLink, with the token attached by getGlideUrl; other files get a
        // generic file icon.
        if (attachment != null) {
            binding.layoutForwardMessage.ivIconFile.visibility = View.VISIBLE

            if (attachment?.imageUrl != null) {
                binding.layoutForwardMessage.tvForwardMessage.text = getText(R.string.image)
                binding.layoutForwardMessage.tvForwardMessage.contentDescription =
                    getString(R.string.reference_message_attachment_image)

                Glide.with(this@ChatRoomConversationFragment)
                    .load(
                        getGlideUrl("${viewModel.serverUrl}${attachment?.titleLink}", viewModel.token)
                    )
                    .into(binding.layoutForwardMessage.ivIconFile)

                binding.layoutForwardMessage.ivIconFile.contentDescription =
                    getString(R.string.reference_message_attachment_image)
            } else {
                binding.layoutForwardMessage.ivIconFile.background =
                    getDrawable(requireContext(), R.drawable.substrate_circle_blue)
                binding.layoutForwardMessage.ivIconFile.setImageResource(R.drawable.ic_file_white_small)
                binding.layoutForwardMessage.ivIconFile.contentDescription =
                    getString(R.string.reference_message_attachment_file)
            }
        } else {
            binding.layoutForwardMessage.ivIconFile.visibility = View.GONE
        }

        binding.layoutForwardMessage.tvUserNameForwardMessage.text =
            viewModel.forwardedMessage?.senderName

        // Закрытие пересылки: сброс пересылаемых сообщений и черновика, возврат к ответу
        layoutForwardMessage.ivCloseForwardMessage.setOnClickListener {
            // Closing the forward panel drops both the single and the list forward state, removes
            // the stored draft and brings back the reply preview if a reply is still pending.
            binding.layoutForwardMessage.root.visibility = View.GONE

            setForwardedMessage(null)
            setForwardedMessages(null)
            draftMessage?.run {
                viewModel.removeDraftMessage(this)
            }

            if (viewModel.repliedMessage != null) {
                bindReplyMessageView(viewModel.repliedMessage!!)
            }
        }

        viewModel.forwardedMessages?.let { messages ->
            if (messages.isNotEmpty() && messages.size > 1) {
                // With more than one message the preview shows a count and the plural form, for
                // three messages "3" followed by the plural string chosen for quantity 3, and
                // hides the icon.
                binding.layoutForwardMessage.ivIconFile.visibility = View.GONE

                binding.layoutForwardMessage.tvForwardMessage.text =
                    "${viewModel.forwardedMessages?.size} ${
                        this@ChatRoomConversationFragment.resources.getQuantityString(
                            R.plurals.message_plurals,
                            viewModel.forwardedMessages?.size ?: 0
                        )
                    }"

                binding.layoutForwardMessage.tvForwardMessage.contentDescription =
                    getString(
                        R.string.reference_message_multiple,
                        viewModel.forwardedMessages?.size
                    )
            }
        }
    }

    /**
     * Fills the reply panel. A pending forward is hidden first, because both previews share the
     * same place in the layout.
     */
    private fun bindReplyMessageView(message: MessageEntity) {
        if (viewModel.forwardedMessage != null) {
            binding.layoutForwardMessage.root.visibility = View.GONE
        }
        // A message that carries a block of type "forward" is previewed by that block's text; if
        // the text is empty, the title of its first attachment is used instead.
        val forwardMessage = MessagesBlockListConverter.instance
            .toMessagesBlockList(message.messageBlocks)
            ?.firstOrNull { it.type == "forward" }
        val attachment = AttachmentConverter.instance.toAttachment(message.attachment)
        when {
            forwardMessage != null -> {
                when {
                    forwardMessage.fields?.message.toString().isNotEmpty() -> {
                        binding.layoutReplyMessage.tvRepliedMessage.text = forwardMessage.fields?.message.toString()
                    }
                    forwardMessage.fields?.attachments?.isNotEmpty() == true -> {
                        forwardMessage.fields?.attachments?.get(0)?.let {
                            binding.layoutReplyMessage.tvRepliedMessage.text = it.title
                        }
                    }
                }
            }
            // Without a forward block, an empty text falls back to the attachment title; otherwise
            // the message text itself is shown.
            message.message.isEmpty() -> {
                binding.layoutReplyMessage.tvRepliedMessage.text = attachment?.title
                binding.layoutReplyMessage.tvRepliedMessage.contentDescription = getString(R.string.reference_message_attachment_file)
            }
            else -> {
                binding.layoutReplyMessage.tvRepliedMessage.text = message.message
                binding.layoutReplyMessage.tvRepliedMessage.contentDescription = getString(R.string.reference_message_text)
            }
        }

        // An image attachment overrides whichever text was chosen above with the image label and
        // loads a thumbnail.
        if (attachment != null) {
            binding.layoutReplyMessage.ivIconFile.visibility = View.VISIBLE
            if (attachment.imageUrl != null) {
                binding.layoutReplyMessage.tvRepliedMessage.text = getText(R.string.image)
                binding.layoutReplyMessage.tvRepliedMessage.contentDescription = getString(R.string.reference_message_attachment_image)
                Glide.with(this)
                    .load(getGlideUrl("${viewModel.serverUrl}${attachment.titleLink}", viewModel.token))
                    .into(binding.layoutReplyMessage.ivIconFile)
                binding.layoutReplyMessage.ivIconFile.contentDescription = getString(R.string.reference_message_attachment_image)
            } else {
                binding.layoutReplyMessage.ivIconFile.background = AppCompatResources.getDrawable(requireContext(), R.drawable.substrate_circle_blue)
                binding.layoutReplyMessage.ivIconFile.setImageResource(R.drawable.ic_file_white_small)
                binding.layoutReplyMessage.ivIconFile.contentDescription = getString(R.string.reference_message_attachment_file)
            }
        } else {
            binding.layoutReplyMessage.ivIconFile.visibility = View.GONE
        }

        // The panel animates to position 0 and full opacity over 300 ms and is set VISIBLE only
        // when the animation ends.
        binding.layoutReplyMessage.root.animate()
            .translationY(0f).alpha(1f)
            .setDuration(300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.layoutReplyMessage.root.visibility = View.VISIBLE
                }
            })
        binding.layoutReplyMessage.tvUserNameRepliedMessage.text = message.senderName
        binding.layoutReplyMessage.tvUserNameRepliedMessage.contentDescription = getString(R.string.message_edit_state)
        // Closing the reply clears it in the view model and the editor, removes the draft and
        // brings back the forward preview if one is still pending.
        binding.layoutReplyMessage.ivCloseReplyMessage.setOnClickListener {
            binding.layoutReplyMessage.root.visibility = View.GONE
            setRepliedMessage(null)
            draftMessage?.let { draft ->
                viewModel.removeDraftMessage(draft)
            }
            if (viewModel.forwardedMessage != null) {
                bindForwardMessageView()
            }
        }
    }

    /**
     * Counts the room's stored messages on the IO scope and awaits the result on the lifecycle
     * scope. A count of zero or less clears the recycled view pool and shows the empty-chat
     * placeholder.
     */
    internal fun checkMessageCount(startAtId: Long? = null) {
        val messageCount = ScopeModule.ioScope.async {
            viewModel.getMessageCountByRoomId(viewModel.currentRoomInfo.roomId)
        }
        lifecycleScope.launch {
            messageCount.await().apply {
                if (this@apply <= 0) {
                    binding.rvMessages.recycledViewPool.clear()
                    binding.emptyChat.isVisible = true
                } else {
                    binding.emptyChat.isVisible = false
                }
            }
        }
    }

    /**
     * Resets typing state on both ends. Passing the emptied set to onTypingUsersReceived reaches
     * its zero branch, which blanks and hides the line, and the server is then told we stopped
     * typing.
     */
    private fun clearTypingStatus() {
        requireMainActivity().typingTextView.visibility = View.GONE
        typingUsers.clear()
        onTypingUsersReceived(typingUsers)
        userTypedActivities.clear()
        onUserTypedActivitiesReceived(userTypedActivities)
        viewModel.setTypingStatus(false)
    }

    /**
     * Sorts the shared selection by timestamp, oldest first, when it has more than one message.
     * Each message is added as "sender, [full date]", a newline, its text and a blank line, and
     * trailing whitespace is trimmed before copying.
     */
    private fun copySelectedMessagesAsText() {
        if (selectedMessages.size > 1) {
            selectedMessages.sortBy { it.timestamp }
        }
        var toastText = ""
        selectedMessages.forEach {
            toastText = "${toastText}${it.senderName}, " +
                "[${TimeUtil.INSTANCE.getMessageFullSendDate(it.timestamp)}]\n" +
                "${it.message}\n\n"
        }
        toastText = toastText.trimEnd()
        (requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)
            ?.setPrimaryClip(ClipData.newPlainText("label", toastText))

        showToast(requireContext(), R.string.copied_to_clipboard)
    }

    /**
     * Asks for confirmation and then deletes each selected message by id, in timestamp order. Each
     * failure shows its own toast, and the selection is cleared right after the requests are
     * issued.
     */
    private fun deleteSelectedMessages() {
        if (selectedMessages.isEmpty()) {
            showToast(requireContext(), R.string.error_while_delete_message)
        } else {
            val dialog = Dialog(requireActivity())
            dialog.setContentView(R.layout.dialog_delete_message)
            // The transparent window background leaves only the dialog layout's own drawing
            // visible.
            dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            dialog.show()
            val deleteSelectedMessages: TextView = dialog.findViewById(R.id.btnConfirmDeleteMessage)
            dialog.findViewById<TextView>(R.id.btnDenyDeleteMessage).setOnClickListener {
                dialog.dismiss()
            }
            deleteSelectedMessages.setOnClickListener {
                if (selectedMessages.size > 1) {
                    selectedMessages.sortBy { it.timestamp }
                }
                selectedMessages.forEach {
                    viewModel.deleteMessage(it.id) { isDeleted ->
                        if (!isDeleted) showToast(requireContext(), R.string.error_while_delete_message)
                    }
                }
                removeSelectionMode()
                dialog.dismiss()
            }
        }
    }

    /**
     * Toggles the replace and edit actions together with their icons, the controls used for media
     * attachments.
     */
    private fun editAttachmentMessageViewVisibility(visibility: Int) {
        binding.layoutReplyMessage.replaceMessage.visibility = visibility
        binding.layoutReplyMessage.icReplace.visibility = visibility
        binding.layoutReplyMessage.editMessage.visibility = visibility
        binding.layoutReplyMessage.icEdit.visibility = visibility
    }

    /**
     * Toggles the text row of the reply panel, meaning text, sender, file icon and mode icon, as
     * one group.
     */
    private fun editTextMessageViewVisibility(visibility: Int) {
        binding.layoutReplyMessage.tvRepliedMessage.visibility = visibility
        binding.layoutReplyMessage.tvUserNameRepliedMessage.visibility = visibility
        binding.layoutReplyMessage.ivIconFile.visibility = visibility
        binding.layoutReplyMessage.ivReplyMessage.visibility = visibility
    }

    /**
     * Eight fixed category icons, plus a ninth recent-emoji icon appended last only when there are
     * recent reactions.
     */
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

        return if (onMessageReactionViewersListener.getRecentReactionsList().isNotEmpty()) {
            emojisCategoryMenuList.plus(R.drawable.ic_emoji_recent)
        } else emojisCategoryMenuList
    }

    /**
     * The popup window is built only once, so the recent-reaction count and the saved-messages
     * flag (room name equal to our username) are fixed at that time. The adapter wiring, token,
     * server URL and emoji lists below are refreshed on every call.
     */
    private fun initMessagePopup() {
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
        messagePopupMenuAdapter.setOnCloseMessageMenuListener(this)
        messagePagingDataAdapter.setMessageMenu(
            MessageMenuAttachment(
                messagePopup = messagePopup!!,
                messagePopupMenuAdapter = messagePopupMenuAdapter,
                fastReactionsAdapter = fastReactionsAdapter,
                emojisAdapter = emojisAdapter,
                messageViewQuantityAdapter = messageViewQuantityAdapter
            )
        )
        messageViewQuantityAdapter.setToken(viewModel.token)
        messageViewQuantityAdapter.setServerUrl(viewModel.serverUrl)

        // Fast reactions are filled only while the adapter is empty, so repeated calls do not
        // stack copies of the list.
        if (fastReactionsAdapter.itemCount == 0) {
            fastReactionsAdapter.setFastReactionsList(fastReactionsList)
        }
        emojiCategoryMenuAdapter.setEmojiCategoryMenuList(getEmojiCategoryMenuList())
        val emojiListFromStringList = getEmojiListFromStringList(onMessageReactionViewersListener.getRecentReactionsList())
        val emojiCollection = EmojiManager.getAll()
        // The emoji grid holds every emoji known to the emoji library followed by the recent
        // reactions converted from their strings.
        emojisAdapter.setEmojis(emojiCollection.toList() + emojiListFromStringList)

    }
    /**
     * Both previews send through onMediaSent and handle back through onBackButtonPressed.
     */
    private fun initPreviewsListeners() {
        videoPreviewFragment.setOnFileSendListener {
            onMediaSent(it)
        }

        imagePreviewFragment.setOnFileSendListener {
            onMediaSent(it)
        }

        videoPreviewFragment.setOnBackPressedListener {
            onBackButtonPressed()
        }

        imagePreviewFragment.setOnBackPressedListener {
            onBackButtonPressed()
        }
    }


    /**
     * Subscribes to the file service connection. When it connects, that one service becomes both
     * uploader and downloader; until then uploads triggered here do nothing.
     */
    private fun initUploadService() {
        FileLoadingService.connection.addSubscriber(
            object : FilesServiceConnectSubscriber(
                "CHAT_ROOM_CONVERSATION"
            ) {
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
        if (!fragment.viewModel.isUserAuthenticated()) {
            showToast(fragment, R.string.forawarding_messages_is_disabled)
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
        arg.forwardedMessages = ArrayList(fragment.selectedMessages)

        fragment.removeSelectionMode()

        /** Перейти в окно пересылки сообщений */
        fragment.nextDestinationId =
            R.id.action_chatRoomConversationFragment_to_forwardMessageFragment
        fragment.nextDestinationArg = arg
        fragment.navigateToNextDestination()
    }


    /**
     * Accepts sizes strictly between 0 and 50 MB, so 49.9 passes while 50.0 and an empty file do
     * not; a null Uri is rejected before size is read.
     */
    private fun fileSizeIsValid(uri: Uri?): Boolean {
        return (uri != null) && (fileSizeMb(uri) < 50F) && (fileSizeMb(uri) > 0F)
    }


    /**
     * Вернуться в главное окно
     */
    private fun onAttachFragmentUIState(
        fragment: ChatRoomConversationFragment,
        view: View
    ) {
        // Hides the keyboard, restores the bottom navigation and navigates back to the chat list.
        fragment.view?.let { view ->
            hideKeyboard(view)
        }
        fragment.nextDestinationId = R.id.action_chatRoomConversationFragment_to_chatsFragment
        /**   Вернуть UI в режим обычего NAV_BAR  */
        fragment.requireMainActivity().bottomNavigation.visibility = View.VISIBLE
        fragment.navigateToNextDestination()
    }



    /**
     * The previews' back action calls onNetworkAvailable(true) on the main activity.
     */
    private fun onBackButtonPressed() {
        requireMainActivity().onNetworkAvailable(true)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onBannedUserInfoReceived(newState: CheckUserBannedState) {
        // Repeated states are ignored. The new state is stored before the initialization check
        // below.
        if (newState == checkUserBannedState) return

        checkUserBannedState = newState

        if(!::binding.isInitialized || !::messagePagingDataAdapter.isInitialized) {
            Logger.e(TAG, "onBannedUserInfoReceived error: adapter or viewBinding not initialized!")
            return
        }

        when(newState) {
            // A banned user loses input, typing state, room subscriptions and the room menu
            // button. The delete, reply, forward and edit listeners are detached while selection
            // stays, and any reply, edit or file menu in progress is dropped.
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
                messagePagingDataAdapter.updateMessagesListeners()
                setRepliedMessage(null)
                editedMessage = null

                if(selectFilesMenuFragment.isAdded) selectFilesMenuFragment.dismiss()
                if (binding.layoutReplyMessage.root.isVisible) binding.layoutReplyMessage.root.visibility = GONE
            }
            else -> {
                // Any other state reattaches everything the banned branch removed, including the
                // editor's record and send listeners, and resubscribes to the room.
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
                messagePagingDataAdapter.setOnEditMessageListener(onEditMessageListener)

                messagePagingDataAdapter.updateMessagesListeners()
            }
        }
    }

    private fun onExitFromChatConversationFragment() {
        // Walks the back stack from the top, skips the first entry (this screen) and takes the
        // nearest entry that is not a NavGraph. With [graph, chats, conversation], reversal gives
        // conversation, chats, graph, and chats is chosen.
        val navController = findNavController()
        // Skip the current entry and take the nearest previous destination that is not a graph
        val prevId = navController.currentBackStack.value.reversed().iterator().takeIf { it.hasNext() }?.let {
            it.next()
            it.asSequence().firstOrNull { entry ->
                entry.destination !is NavGraph
            }?.destination?.id
        }

        // Only the conference list and phone screens have their own return actions; every other
        // origin goes back to the chat list.
        nextDestinationId = when(prevId) {
            R.id.conferenceListFragment -> R.id.action_chatRoomConversationFragment_to_conferenceListFragment
            R.id.phoneFragment -> R.id.action_chatRoomConversationFragment_to_phoneFragment
            else -> R.id.action_chatRoomConversationFragment_to_chatsFragment
        }

        navigateToNextDestination()
        // The shared toolbar is restored after navigation has been requested.
        onDetachFragmentUIState()
    }

    fun onDeleteMessage(holder: RecyclerView.ViewHolder?, messageId: String, dialog: Dialog? = null) {
        // Dismisses the dialog, if any, whenever the view model invokes the delete callback.
        viewModel.deleteMessage(messageId) { dialog?.dismiss() }
    }

    private fun onMediaSent(type: FileType) {
        // The camera file is saved to the camera directory before it is sent. Both FileType cases
        // carry a caption, which goes with the file.
        CameraHelper.saveMediaToCameraDirectory(requireContext(), fileType = type)
        val attachmentDescription: String = when (type) {
            is FileType.Image -> type.message
            is FileType.Video -> type.message
        }
        sendFile(CameraHelper.cameraMediaFilePath, attachmentDescription)
    }

    /**
     * Leaves for the chat list with the keyboard hidden and the bottom navigation shown.
     */
    private fun onResume_handleBackToLastOpenedChat() {
        view?.hideKeyboard()
        nextDestinationId = R.id.action_chatRoomConversationFragment_to_chatsFragment
        requireMainActivity().bottomNavigation.isVisible = true
        navigateToNextDestination()
    }

    /**
     * Repeats the back-press order used by callback: popup, keyboard, exit, then selection.
     */
    private fun onViewCreated_handleBackClick() {
        closeMessageMenu()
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
        // Deleting from this handler needs every selected message to be ours.
        if (allSelectedMessagesYours()) deleteSelectedMessages()
    }

    private fun onViewCreated_handleReplyClick() {
        // Needs at least one selected message, because index 0 of an empty list throws. The first
        // selected message becomes the reply target.
        setRepliedMessage(selectedMessages[0])
        binding.layoutReplyMessage.ivReplyMessage.setImageResource(R.drawable.ic_reply)
        bindReplyMessageView(viewModel.repliedMessage!!)
        removeSelectionMode()
    }

    private fun onViewCreated_handleEditClick() {
        // Editing is allowed only when the selection is marked editable and contains no one else's
        // message.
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

    private fun onTypingUsersReceived(typingUsers: Collection<String>) {
        // Without an activity there is no toolbar to update.
        if(activity == null) return

        val typingTextView = requireMainActivity().typingTextView
        val builder = StringBuilder()
        // One name gives "A" plus is_typing; two give "A, B" plus is_print; more give the first
        // name, the and string, and the remaining count. For four users the result is "a", and,
        // "3", is_print. The order follows the set's insertion order.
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

    /** Same text rules as onTypingUsersReceived, built from UserActivity names. */
    private fun onUserTypedActivitiesReceived(typingUsers: Set<UserActivity>) = onTypingUsersReceived(typingUsers.map { it.name })

    /**
     * Handles the stop button of a locked recording. The editor switches to CONTAIN_VOICE and
     * keeps the file for a later send or delete, the final duration is frozen and shown, and the
     * recorder passes the file to ChatRoomConversationAudioFileListener.
     */
    private fun onViewCreatedStopRecord(fragment: ChatRoomConversationFragment, view: View) {
        fragment.binding.customEditMessage.setNewState(CustomEditMessage.MessageState.CONTAIN_VOICE)
        stopVoiceMessageTimer(
            fragment.requireMainActivity(),
            fragment.voiceMessageTimeService
        )

        fragment.binding.customEditMessage.recordVoiceMessageTimeFinal.text =
            TimeUtil.INSTANCE.getAudioMessageDuration(fragment.voiceMessageDurationTime)
        fragment.finalMessageDurationTime = fragment.voiceMessageDurationTime
        fragment.binding.lockRecordLayout.root.isVisible = false
        fragment.binding.stopRecord.isVisible = false
        fragment.binding.lockRecordLayout.btnLock.y = fragment.btnLockStart
        fragment.binding.lockRecordLayout.arrowLock.y = fragment.arrowLockStart
        fragment.showRewindButton(false)

        WavRecorder.stopRecording(ChatRoomConversationAudioFileListener(fragment))
    }



    /**
     * Group rooms show the room avatar at /avatar/room/<roomId> and direct rooms the peer's at
     * /avatar/<roomName>. For the saved-messages room, whose name equals our username, a fixed
     * marker string is passed instead of a URL.
     */
    private fun openDetailImageClick(fragment: ChatRoomConversationFragment, view: View) {
        val detailFileArg = DetailFileArg()

        val filePath = if (fragment.viewModel.currentRoomInfo.roomType != "d") {
            "${fragment.viewModel.serverUrl}/avatar/room/${fragment.viewModel.currentRoomInfo.roomId}"
        } else
            "${fragment.viewModel.serverUrl}/avatar/${fragment.viewModel.currentRoomInfo.roomName}"
        val isRoomType = fragment.viewModel.currentRoomInfo.roomName == fragment.viewModel.mySelf?.username
        val newFilePath = if (isRoomType) {
            "SAVED_MESSAGE_ICON_URL"
        } else
            filePath
        detailFileArg.filePath = newFilePath

        DetailImageFragment.Instance.show(fragment.childFragmentManager, detailFileArg)
    }

    internal fun openFileMenu() {
        // Shown on the activity's fragment manager, and only when not already added, so quick
        // repeated taps show a single sheet.
        if (!selectFilesMenuFragment.isAdded)
            selectFilesMenuFragment.show(requireMainActivity().supportFragmentManager, FRAGMENT_MANAGER_TAG)
    }

    internal fun removeSelectionMode() {
        // Selection is cleared in place and the adapter refreshed before the selection toolbar and
        // bottom menu are hidden and the room info bar comes back.
        if (activity == null) return
        selectedMessages.clear()
        messagePagingDataAdapter.updateMessagesListeners()
        requireMainActivity().selectedMessageLayout.isVisible = false
        requireMainActivity().selectedMessagesCount.isVisible = false
        requireMainActivity().btnCloseSelectMessagesMode.isVisible = false
        requireMainActivity().setChatRoomInformationVisibility(View.VISIBLE)
        binding.selectingBottomMenu.layoutSelectingMessagesBottomMenu.isVisible = false
        binding.customEditMessage.removeSelectedMode()
    }

    /**
     * The argument-free version: it stops the timer service, zeroes the live duration and updates
     * the editor. Calls that pass arguments go to the imported top-level resetVoiceMessageTimer
     * instead.
     */
    private fun resetVoiceMessageTimer() {
        stopVoiceMessageTimer()
        voiceMessageDurationTime = 0.0
        binding.customEditMessage.updateVoiceMessageDuration(voiceMessageDurationTime)
    }

    internal fun saveAndSendLogFile() {
        val messageForLogFile = buildString {
            append(getString(R.string.client_info))
            append("\tElph: 2.4.1.3 \n")

            // The server heading appears only when at least one of the four stored versions is
            // known.
            if (ServerVersionsPref.INSTANCE.sswServerVersion.isNullOrEmpty() &&
                ServerVersionsPref.INSTANCE.chatServerVersion.isNullOrEmpty() &&
                ServerVersionsPref.INSTANCE.elphApiVersion.isNullOrEmpty() &&
                ServerVersionsPref.INSTANCE.sswServerVersionFromElphApi.isNullOrEmpty() ) {

            } else {
                append(ApplicationIpPhone.getContext().getString(R.string.server_info))
            }

            // The SSW line prefers sswServerVersionFromElphApi and uses sswServerVersion only when
            // the former is empty.
            if (!ServerVersionsPref.INSTANCE.sswServerVersion.isNullOrEmpty() ||
                !ServerVersionsPref.INSTANCE.sswServerVersionFromElphApi.isNullOrEmpty()) {

                append("\tSSW: ${if (!ServerVersionsPref.INSTANCE.sswServerVersionFromElphApi.isNullOrEmpty()) ServerVersionsPref.INSTANCE.sswServerVersionFromElphApi else ServerVersionsPref.INSTANCE.sswServerVersion}\n")
            }
            if (!ServerVersionsPref.INSTANCE.chatServerVersion.isNullOrEmpty()) {
                append("\tChat Server: ${ServerVersionsPref.INSTANCE.chatServerVersion}\n")
            }

            if (!ServerVersionsPref.INSTANCE.elphApiVersion.isNullOrEmpty()) {
                append("\tElph API: ${ServerVersionsPref.INSTANCE.elphApiVersion}")
            }

        }


        val alertDialog: AlertDialog = AlertDialog.Builder(requireContext()).setCancelable(false).create()
        // Carries Float values from Logger.assembleLogFile to SaveLogFileCallback while the
        // non-cancelable dialog is up; the observer is tied to the activity and removed when the
        // file is ready.
        val userList = MutableLiveData<Float>()

        userList.observe(requireActivity(), SaveLogFileCallback(alertDialog, this))

        Logger.assembleLogFile({ filePath ->
            saveAndSendLogFileResult(this, messageForLogFile, userList, alertDialog, filePath)
        }, requireContext(), userList)

    }

    /**
     * Requires a non-null path. It stores a message of type "file" pointing at the log file in
     * filesDir with the version header as caption, triggers the upload sync and closes the dialog.
     */
    private fun saveAndSendLogFileResult(fragment: ChatRoomConversationFragment, messageForLogFile: String, userList: MutableLiveData<Float>, alertDialog: AlertDialog, filePath: String?) {
        fragment.viewModel.saveFileMessageToDatabase(
            filePath!!, "file", "file://${fragment.requireActivity().filesDir}/${Logger.LOG_FILE_NAME}",
            messageForLogFile, fragment.requireContext())

        fragment.uploader?.syncFiles(fragment.viewModel.currentRoomInfo.roomId, fragment.viewModel.isUserBanned)
        userList.removeObservers(fragment.requireActivity())
        alertDialog.dismiss()
    }

    private fun saveDraftMessageToDb() {
        val draftMessage = binding.customEditMessage.getText().toString()
        // A draft is kept while there is text or a pending reply; once both are gone, the stored
        // draft is removed.
        if (draftMessage.isNotEmpty() || viewModel.repliedMessage != null)
            viewModel.saveDraftMessage(draftMessage, viewModel.repliedMessage)
        else viewModel.removeDraftMessage()
    }

    internal fun scrollToFirstElement() {
        // Scroll to the newest message after a short delay
        Handler(Looper.getMainLooper())
            .postDelayed({ scrollToFirstElementDelayed(this) },100)
        viewModel.unreadCount = 0
        binding.rewindChat.showBadge(false)
    }

    private fun scrollToFirstElementDelayed(fragment: ChatRoomConversationFragment) {
        with(fragment.binding) {
            rvMessages.smoothScrollToPosition(0)
        }
    }

    internal fun sendAudioFile() {
        // The duration is truncated to an Int by toInt, so 7.8 becomes 7; the list scrolls to the
        // newest message once the view model reports back.
        viewModel.sendAudioFile(audioFileSend, finalAmplitude, finalMessageDurationTime.toInt(), requireContext()) {
            scrollToFirstElement()
        }
    }

    /**
     * Подготовка к отправке и быстрой отправке сообщения
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun sendMessage(text: String) {
        // A visible reply panel means either a reply or an edit. A pending replied message goes
        // out as a reply and is cleared only after a successful send; otherwise an edit is sent
        // only when the text changed.
        if (binding.layoutReplyMessage.root.isVisible) {
            if (viewModel.repliedMessage != null) {
                viewModel.replyMessage(text, viewModel.repliedMessage!!) { isSent ->
                    if (isSent) {
                        setRepliedMessage(null)
                    }

                    if (viewModel.forwardedMessage != null) {
                        bindForwardMessageView()
                    }
                }
            } else if (MessageEditorHelper.notTheSame(text, editedMessage)) {
                viewModel.editMessage(text, editedMessage) {
                    this.messagePagingDataAdapter.updateMessagesListeners()
                    editedMessage = null
                }
            }
        } else {
            // With the forward panel visible, the forwarded messages are sent first and the typed
            // text follows as a separate message only if the editor is not empty.
            if (binding.layoutForwardMessage.root.isVisible) {
                viewModel.forwardMessage(viewModel.forwardedMessages) { isDeleted ->
                    if (!isDeleted) {
                        showToast(requireContext(), R.string.message_is_not_forwarded)
                    }
                    setForwardedMessage(null)
                    setForwardedMessages(null)
                    binding.layoutForwardMessage.root.isVisible = false
                }

                if (!binding.customEditMessage.getText().isNullOrEmpty()) {
                    // Each plain send gets a fresh random UUID as its id. The callback clears any
                    // shared text left in the room info, so it is not sent again.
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

        // The reply or edit panel is hidden after every send, whichever branch ran.
        binding.layoutReplyMessage.root.isVisible = false
    }

    /**
     * Отправка реакции на сообщение
     *
     * @param entity - сообщение, на котрое будет отправлена реакция
     * @param reactionEmoji - реакция на сообщение в формате текста
     */
    private fun sendReactionMessage(entity: MessageEntity, reactionEmoji: String) {
        // Our username goes with the reaction; the emoji is recorded as recent right after the
        // request is issued, without waiting for ReactionMessageCallback.
        viewModel.sendReaction(
            entity = entity,
            userName = viewModel.mySelf?.username.toString(),
            emojiValue = reactionEmoji,
            reactionCallback = ReactionMessageCallback(this)
        )
        viewModel.saveEmojiToRecent(reactionEmoji)
    }

    private fun setForwardedMessage(message: MessageEntity?) {
        // Updates the view model and the editor's forward flag together; the flag is true exactly
        // when a message is set.
        viewModel.forwardedMessage = message
        binding.customEditMessage.setForwardMessage(message != null)
    }

    private fun setForwardedMessages(list: ArrayList<MessageEntity>?) {
        // Shares the editor's forward flag with setForwardedMessage, so the last of the two calls
        // decides it.
        viewModel.forwardedMessages = list
        binding.customEditMessage.setForwardMessage(list != null)
    }

    /**
     * Установка лиснеров в адаптер сообщений
     */
    private fun setMessagePagingDataAdapterListeners() {
        // Wires the message adapter's action, scroll, reaction and player listeners and its room
        // flags. The unread position comes from the view model's current count.
        messagePagingDataAdapter.setOnDeleteMessageListener(onDeleteMessageListener)

        messagePagingDataAdapter.setOnReplyMessageListener(onReplyMessageListener)

        messagePagingDataAdapter.setOnScrollToMessageListener(onScrollToMessageListener)

        messagePagingDataAdapter.setOnForwardMessageListener(onForwardMessageListener)

        messagePagingDataAdapter.setOnSelectMessageListener(onSelectMessageListener)

        messagePagingDataAdapter.setOnEditMessageListener(onEditMessageListener)

        messagePagingDataAdapter.setOnMessageReactionViewersListener(onMessageReactionViewersListener)

        messagePagingDataAdapter.setUnreadMessagePosition(viewModel.unreadCount.toInt())

        // Compares our display name with the room's full name; onViewCreated sets this flag again
        // afterwards, comparing the username, and that later value is the one that stays.
        val isSavedMessage =
            viewModel.mySelf?.name == viewModel.currentRoomInfo?.roomFullName
        messagePagingDataAdapter.setIsSavedMessageRoom(isSavedMessage)

        val isDirectMessage = viewModel.currentRoomInfo?.roomType == "d"
        messagePagingDataAdapter.setIsDirectMessage(isDirectMessage)

        messagePagingDataAdapter.setOnSendReactionListener(onSendReactionListener)

        messagePagingDataAdapter.setMarkdownMapCommands(viewModel.markdownMapCommand)

        // playerManager is assigned later in onViewCreated; the listener reads it only when a play
        // button is tapped.
        messagePagingDataAdapter.setPlayerListener(object : PlayerListener {
            override fun onPlayClick(playButton: ImageView, payload: MessagePayload) {
                playerManager.playClick(playButton, payload)
            }
        })

    }

    /**
     * Установка сообщения для ответа (reply)
     */
    private fun setRepliedMessage(message: MessageEntity?) {
        // Updates the view model's reply target and the editor's reply flag together; the flag is
        // true exactly when a message is set.
        viewModel.setRepliedMessage(message)
        binding.customEditMessage.setReplyMessage(message != null)
    }

    /**
     * Установка Popup менб для комнаты
     */
    private fun setupChatRoomPopupUpMenu(isOwner: Boolean) {
        if (activity == null) return
        // Replaces the room-menu button's click handler on each call. The handler builds a new
        // owner or member menu at tap time and passes the room info as the navigation argument.
        requireMainActivity().btnAddChatRoom.setOnClickListener { view ->
            nextDestinationArg = viewModel.currentRoomInfo
            if (isAdded && activity != null) {
                menu = PopupMenu(requireActivity(), view)
                if (isOwner) setupChatRoomPopupUpMenuForOwner(menu) else setupChatRoomPopupUpMenuForUser(
                    menu
                )
                menu.show()
            }
        }
    }

    /** A room confirm dialog; the cleared window background leaves only the layout's own drawing. */
    private fun showRoomDialog(layout: Int) = Dialog(requireActivity()).apply {
        setContentView(layout)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        show()
    }

    /**
     * Room exit failures are shown as a toast pointing to the support screen.
     */
    private fun showRoomExitError() = showEvent(EventShowError(isToast = true, errorMessage = getString(R.string.go_to_support_screen)))

    private fun setupChatRoomPopupUpMenuForOwner(v: PopupMenu) {
        // Marks the room info as owned before any owner action opens another screen.
        viewModel.currentRoomInfo.isOwnerRoom = true
        v.bindMenuLayout(
            R.menu.room_menu_owner,
            1,
            getString(R.string.leave_room)
        ) { menuItem ->
            when (menuItem?.itemId) {
                R.id.edit_room -> {
                    nextDestinationId =
                        R.id.action_chatRoomConversationFragment_to_chatRoomInfoFragment
                    navigateToNextDestination()
                }
                R.id.add_users -> {
                    nextDestinationId =
                        R.id.action_chatRoomConversationFragment_to_addUsersToChatRoomFragment
                    navigateToNextDestination()
                }
                R.id.leave_room_for_admin -> {
                    // The leave dialog names a successor. Any other owner wins; otherwise the
                    // first other member is named and later promoted. If no other member exists,
                    // userForAdmin stays null and a null id is passed on.
                    val dialog = showRoomDialog(R.layout.dialog_leave_room_admin)
                    var adminSet = false
                    var userForAdmin: User? = null
                    // Name the next owner: another owner if there is one, otherwise the first other member
                    for (ownerName in ownerUserNames) {
                        if (ownerName != viewModel.mySelf?.username) {
                            adminSet = true
                            // Appends the successor in quotes to the dialog's existing text,
                            // giving "<text> \"name\"".
                            dialog.findViewById<TextView>(R.id.tvLeaveRoomAdmin).text =
                                dialog.findViewById<TextView>(R.id.tvLeaveRoomAdmin).text.toString() + " \"" + ownerName + "\""
                            break
                        }
                    }
                    if (!adminSet) {
                        for (user in users) {
                            if (viewModel.mySelf?.username != user.username) {
                                dialog.findViewById<TextView>(R.id.tvLeaveRoomAdmin).text =
                                    dialog.findViewById<TextView>(R.id.tvLeaveRoomAdmin).text.toString() + " \"" + user.username + "\""
                                userForAdmin = user
                                break
                            }
                        }
                    }
                    dialog.findViewById<TextView>(R.id.btnDenyLeaveAdminRoom)
                        .setOnClickListener {
                            dialog.dismiss()
                        }
                    dialog.findViewById<TextView>(R.id.btnConfirmLeaveAdminRoom)
                        .setOnClickListener {
                            dialog.dismiss()
                            // With another owner already present, the owner simply leaves;
                            // otherwise the chosen member is made admin first.
                            if (adminSet) {
                                viewModel.leaveChatRoom(
                                    object : LeaveRoomCallback(dialog, this@ChatRoomConversationFragment) {
                                        override fun onLeaveChatRoomError() = showRoomExitError()
                                    }
                                )
                            } else {
                                viewModel.setUserAdminAndLeave(
                                    userForAdmin?.id,
                                    object : SetUserAdminAndLeaveCallback(dialog, this@ChatRoomConversationFragment) {
                                        override fun onSetUserAdminAndLeaveError() = showRoomExitError()
                                    }
                                )
                            }
                        }
                }
                R.id.delete_room -> {
                    // Removing the room waits for confirmation; on failure RemoveRoomCallback's
                    // error hook shows the support toast.
                    val dialog = showRoomDialog(R.layout.dialog_remove_room)
                    dialog.findViewById<TextView>(R.id.btnDenyRemoveRoom).setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.findViewById<TextView>(R.id.btnConfirmRemoveRoom)
                        .setOnClickListener {
                            viewModel.removeChatRoom(
                                viewModel.currentRoomInfo.roomId,
                                object : RemoveRoomCallback(dialog, this@ChatRoomConversationFragment) {
                                    override fun onRoomRemovedError() = showRoomExitError()
                                }
                            )
                        }
                }
            }
            return@bindMenuLayout false
        }
    }

    private fun setupChatRoomPopupUpMenuForUser(v: PopupMenu) {
        // Members get the owner list and isOwnerRoom = false in the room info, so the info screen
        // shows them as non-owners.
        viewModel.currentRoomInfo.ownerUserNames = ownerUserNames
        viewModel.currentRoomInfo.isOwnerRoom = false
        v.bindMenuLayout(
            R.menu.room_menu_user,
            1,
            getString(R.string.leave_room)
        ) { menuItem ->
            when (menuItem?.itemId) {
                R.id.info_about_room -> {
                    nextDestinationId =
                        R.id.action_chatRoomConversationFragment_to_chatRoomInfoFragment
                    navigateToNextDestination()
                }
                R.id.leave_room -> {
                    val dialog = showRoomDialog(R.layout.dialog_leave_from_room)
                    dialog.findViewById<TextView>(R.id.btnDenyLeaveRoom).setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.findViewById<TextView>(R.id.btnConfirmLeaveRoom)
                        .setOnClickListener {
                            viewModel.leaveChatRoom(
                                object : LeaveRoomCallback(dialog, this@ChatRoomConversationFragment) {
                                    override fun onLeaveChatRoomError() = showRoomExitError()
                                }
                            )
                        }
                }
            }
            return@bindMenuLayout false
        }
    }

    internal fun showRewindButton(show: Boolean) {
        // Requests to show the button are ignored while recording; hiding still goes ahead.
        val showWhileRecording = show && WavRecorder.isRecording()
        if (showWhileRecording) return
        // Shown means translation 0 and full opacity; hidden means 80 dp down and transparent,
        // both over 100 ms.
        val translation: Float = if (show) 0f else binding.root.dp(80).toFloat()
        // isClickable stands for the current shown state, so animation starts only when it differs
        // from the request; showing an already visible button starts nothing. Both calls get the
        // view's single ViewPropertyAnimator, so position and alpha animate together.
        binding.rewindChat.startAnimation(toShow = binding.rewindChat.isClickable != show)
            ?.translationY(translation)
            ?.setDuration(100)
        binding.rewindChat.startAnimation(toShow = binding.rewindChat.isClickable != show)
            ?.alpha(if (show) 1f else 0f)
            ?.setDuration(100)
        binding.rewindChat.isClickable = show
    }

    private fun showServerConnection(userConnectionState: UserConnectionState) {
        if (activity == null) return
        // The offline banner appears only for OFFLINE; every other connection state hides it.
        when (userConnectionState) {
            UserConnectionState.OFFLINE -> {
                binding.offlineStatusView.root.setVisibility(View.VISIBLE)
            }
            else -> {
                binding.offlineStatusView.root.setVisibility(View.GONE)
            }
        }
    }

    private fun startVoiceMessageTimer() {
        // Seeds TimerService with the current duration so the timer continues from it rather than
        // from zero.
        voiceMessageTimeService.putExtra("timeExtra", voiceMessageDurationTime)
        requireMainActivity().startService(voiceMessageTimeService)
    }

    private fun stopVoiceMessageTimer() {
        requireMainActivity().stopService(voiceMessageTimeService)
    }

    private fun subscribeStatuses() {
        val currentRoom = viewModel.currentRoomInfo
        // Presence applies only to direct rooms other than "supportuser". The peer is shown
        // OFFLINE first, and the room name is used as the user id.
        if (currentRoom.roomType == "d" &&
            currentRoom.roomName != "supportuser"
        ) {
            requireMainActivity().setChatRoomStatus(
                InAppStatus(userId = currentRoom.roomName, userStatus = UserStatus.OFFLINE)
            )

            val serverState = ChatsModule.provideElphChatClient()
                ?.chatSeverUserConnectionStateLiveData?.value

            // Collection starts only while the chat socket is ONLINE and no collector runs;
            // onResume and the ONLINE transition in onViewCreated both call this.
            if (serverState == UserConnectionState.ONLINE) {
                if (statusJob == null) {
                    statusJob = lifecycleScope.launch {
                        StatusServiceDiModule.INSTANCE.provideStatusRepo().getStatus(viewModel.currentRoomInfo.roomName)
                            .collectLatest {
                                // The status stream emits InAppStatus values; the pause keeps the
                                // icon from flickering between updates.
                                (it as? InAppStatus)?.let { status -> requireMainActivity().setChatRoomStatus(status) }
                                delay(2000)
                            }
                    }
                }
            }
        }
    }

    private fun unsubStatuses() {
        // Nulling the job after cancelling lets the next subscribeStatuses start a fresh
        // collector.
        statusJob?.cancel()
        statusJob = null
    }

    private fun updateMention(text: String, mentionsAdapter: MentionsAdapter) {
        // Without "@" the mention list is hidden and mention mode ends; stored users are cleared
        // only when the adapter holds nothing besides the channel entry.
        if (!text.contains("@")) {
            if (mentionsAdapter.getItemCountWithoutChannel() == 0) {
                mentionsAdapter.clearMentionUsers()
            }
            binding.rvMention.visibility = View.GONE
            binding.customEditMessage.setMentionMode(false)
            return
        }

        // Every "@" is removed before filtering, so "@an" searches members for "an".
        val curText = text.replace("@", "")
        if (text.isNotEmpty()) {
            mentionsAdapter.updateMentionUsers(
                curText,
                viewModel.getCurrentChatRoomMembers(curText)
            )
            binding.rvMention.visibility = View.VISIBLE
        } else {
            binding.rvMention.visibility = View.GONE
            mentionsAdapter.clearMentionUsers()
        }

        // Mention mode stays on only while the adapter has matches.
        binding.customEditMessage.setMentionMode(mentionsAdapter.itemCount != 0)

    }

    /**
     * Starts a recording. It resets the drop and lock flags, records the touch origin for the
     * swipe math and shows the lock overlay. The timer is reset and restarted from the returned
     * value, then WavRecorder begins.
     */
    private fun voiceMessageStart(event: MotionEvent) {
        binding.customEditMessage.setNewState(CustomEditMessage.MessageState.VOICE_MESSAGE_IN_RECORDING)
        isDropVoiceMessage = false
        binding.customEditMessage.setVoiceLock(false)
        getVoiceMessageY = event.rawY
        getVoiceMessageX = event.rawX
        binding.stopRecord.isVisible = false
        binding.lockRecordLayout.root.isVisible = true
        binding.lockRecordLayout.btnLock.isVisible = true
        binding.lockRecordLayout.arrowLock.isVisible = true
        binding.linearLayoutLockRecord.isVisible = true
        voiceMessageDurationTime =
            resetVoiceMessageTimer(requireMainActivity(), binding.customEditMessage, voiceMessageTimeService)
        startVoiceMessageTimer(requireMainActivity(), voiceMessageTimeService, voiceMessageDurationTime)
        WavRecorder.startRecording(
            context = requireContext()
        )
    }

    private fun voiceMessageStop() {
        // Releasing without lock sends at once: the overlay is hidden, the lock views go back to
        // rest and the timer stops.
        binding.customEditMessage.setNewState(CustomEditMessage.MessageState.NO_SEND)
        binding.stopRecord.isVisible = false
        binding.linearLayoutLockRecord.isVisible = false
        binding.lockRecordLayout.root.isVisible = false
        binding.lockRecordLayout.btnLock.y = btnLockStart
        binding.lockRecordLayout.arrowLock.y = arrowLockStart
        stopVoiceMessageTimer()

        // Amplitudes, the frozen duration and the file name are stored before sendAudioFile, which
        // reads all three fields.
        WavRecorder.stopRecording { fileName ->
            finalAmplitude = WavRecorder.getFinalAmplitudeArray()
            finalMessageDurationTime = voiceMessageDurationTime
            audioFileSend = fileName

            sendAudioFile()
        }
    }


    /**
     * A file from the menu is sent without a caption, after the menu is dismissed.
     */
    override fun addFile(fileUri: Uri, fileType: String) {
        if (selectFilesMenuFragment.isAdded) {
            selectFilesMenuFragment.dismiss()
        }
        sendFile(fileUri, "")
    }

    override fun closeMessageMenu() {
        messagePopup?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d(
            TAG, "onActivityResult " +
                    "requestCode" +
                    ":$requestCode " +
                    "resultCode" +
                    "$resultCode"
        )
        if (selectFilesMenuFragment.isAdded) {
            selectFilesMenuFragment.dismiss()
        }
        // 49 - photo taken with the camera, 50 - video recorded with the camera
        if (requestCode == 49 && resultCode == RESULT_OK) {
            // The photo preview gets its Uri through an argument bundle; sending from it goes
            // through onMediaSent.
            val arg = FilePreviewArg()
            arg.fileUri = CameraHelper.cameraMediaFilePath.toString()
            imagePreviewFragment.arguments = createFragmentBundle(arg)
            imagePreviewFragment.show(childFragmentManager, "ImagePreviewFragment")
        } else if (requestCode == 50 && resultCode == RESULT_OK) {
            val arg = FilePreviewArg()
            arg.fileUri = CameraHelper.cameraMediaFilePath.toString()
            nextDestinationArg = arg
            videoPreviewFragment.show(childFragmentManager, "VideoPreviewFragment")
        } else {
            // Any other request code lands here, and so does a cancelled camera result. A
            // cancelled result, or one with no returned URI, saves nothing.
            val fileUri = data?.data
            if (fileUri == null || resultCode != RESULT_OK) {
                return
            }
            // The display name comes from the content provider. Without one, nothing is saved and
            // an error toast appears.
            val fileName =
                requireContext().contentResolver.query(fileUri, null, null, null, null)?.use {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    it.moveToFirst()
                    it.getString(nameIndex)
                }
            if (fileName == null) {
                showToast(requireContext(), R.string.error_with_send_file)
                return
            }
            // The message is stored with the provider's MIME type and an empty caption.
            val fileType = requireContext().contentResolver.getType(fileUri).toString()
            viewModel.saveFileMessageToDatabase(
                fileName,
                fileType,
                fileUri.toString(),
                "",
                requireContext()
            )
        }
    }

    override fun onAttachFragmentUIState() {
        // The chat back button dispatches a normal back press, so callback decides what back does.
        requireMainActivity().setChatBackButtonVisibility(0) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        requireMainActivity().setActionBarTitle("")
        requireMainActivity().run {
            userAvatar.isVisible = false
        }
        requireMainActivity().run {
            userNameLayout.isVisible = false
        }
        hideBottomNavigation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a lateinit field; all view access in this class goes through it.
        binding = FragmentChatroomConversationBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // When the view model exists, its subscriptions and observers are released and offline
        // messages saved. Clearing viewModelStore drops the view model, so the next view builds a
        // new one.
        if (::viewModel.isInitialized) {
            viewModel.unSubscribeRoomSubscriptions()
            viewModel.removeObservers(requireActivity())
            viewModel.saveOfflineMessagesToDatabase()
            viewModelStore.clear()
        }

        // These lines expect onViewCreated to have set the adapter, the receiver manager and the
        // player.
        FileLoadingService.connection.removeSubscriber(CHAT_CONVERSATION_ACTIVITY)
        (requireActivity() as MainActivity).chatToolbar.apply {
            setOnClickListener(null)
        }
        messagePagingDataAdapter.holderBindingPositionMutableList.removeObservers(requireActivity())
        broadcastReceiverManager.unregisterReceiver(updateVoiceMessageTimer)
        player.releasePlayer()
    }

    /**
     * Restores the main activity's normal toolbar and bottom navigation, hiding the room avatar,
     * status, name, typing line and room button. It repeats the view-model release done in
     * onDestroyView.
     */
    override fun onDetachFragmentUIState() {
        showBottomNavigation()
        requireMainActivity().run {
            userNameLayout.isVisible = true
        }
        requireMainActivity().run {
            userAvatar.isVisible = true
        }
        requireMainActivity().run {
            chatroomAvatar.isVisible = false
        }
        requireMainActivity().run {
            chatRoomStatus.isVisible = false
        }
        requireMainActivity().run {
            roomName.isVisible = false
        }
        requireMainActivity().run {
            btnToAddChatRoom.isVisible = false
        }
        requireMainActivity().run {
            rootUserAvatarLayout.isVisible = true
        }
        requireMainActivity().run {
            typingTextView.isVisible = false
        }
        closeMessageMenu()
        requireMainActivity().run {
            tvTyping.isVisible = false
        }

        if (::viewModel.isInitialized) {
            viewModel.unSubscribeRoomSubscriptions()
            viewModel.removeObservers(requireActivity())
            viewModelStore.clear()
        }
    }

    override fun onPause() {
        super.onPause()
        // Typing state, room subscriptions and presence collection stop while paused; onResume
        // starts presence again.
        if (::viewModel.isInitialized) {
            clearTypingStatus()
            viewModel.unSubscribeRoomSubscriptions()
            unsubStatuses()
        }
        messagePopup?.dismiss()
    }

    override fun onResume() {
        // Each resume hides the bottom navigation, rebinds the back button and restarts presence.
        super.onResume()
        hideBottomNavigation()
        requireMainActivity().setChatBackButtonVisibility(0) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        subscribeStatuses()
    }

    override fun onStart() {
        super.onStart()
        // The view model treats this room as current between onStart and onStop; starting also
        // hides its notifications.
        viewModel.isRoomCurrent = true
        viewModel.hideNotificaions()
    }

    override fun onStop() {
        super.onStop()
        viewModel.isRoomCurrent = false
    }

    /**
     * Hands the message chosen by the view model to the download service. It requires a non-null
     * message and user id, and nothing happens before the service connects.
     */
    fun onDownloadFile() {
        viewModel.getDownloadMessage {
            downloader?.downloadFile(
                HolderMessagePayload(
                    entity = it!!,
                    user = viewModel.mySelf?.id!!,
                    owner = isOwner,
                    authToken = viewModel.token,
                    url = viewModel.serverUrl
                )
            )
        }
    }

    /**
     * Copies the chosen message's file to the public downloads folder; a Snackbar reports success
     * or failure together with the target folder name. A null message does nothing.
     */
    fun onSaveDirFile() {
        viewModel.getDownloadMessage { entity ->
            if (entity != null) {
                copyFileToPublicDownloadsDir(requireContext(), entity) { saved ->
                    Snackbar.make(
                        requireActivity().window.decorView.findViewById(android.R.id.content),
                        "${requireContext().getString(if (saved) R.string.success_file_save_to else R.string.error_file_save_to)} ${requireContext().getString(R.string.download_directory)}/${requireContext().getString(R.string.app_name)}.",
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    interface OnMessageReactionViewersListener {
        val recentReactionsList: MutableList<String>
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(activity == null)return
        // This toolbar back button skips callback and exits the room directly.
        requireMainActivity().setChatBackButtonVisibility(View.VISIBLE) { onExitFromChatConversationFragment() }

        // Android 13 and newer use the typed getParcelable; older releases use the untyped get
        // with a cast. The argument must be present because of the roomInfo!! below.
        val roomInfo: ChatRoomInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("ChatRoomInfo", ChatRoomInfo::class.java)
        } else {
            arguments?.get("ChatRoomInfo") as ChatRoomInfo?
        }

        val factory = MessagesViewModelFactory(
            requireElphChatClient(),
            roomInfo!!
        )
        broadcastReceiverManager = BroadcastReceiverManager.fromContext(context)


        // Scoped to this fragment and built by the factory from the chat client and room info.
        viewModel = ViewModelProvider(this, factory).get(
            MessagesViewModel::class.java
        )
        voiceMessageTimeService = Intent(requireContext(), TimerService::class.java)
        // Subscribes updateVoiceMessageTimer to "timerUpdated" broadcasts.
        broadcastReceiverManager.registerReceiverViaGlobalBroadcastManager(
            updateVoiceMessageTimer, 2, "timerUpdated"
        )

        // для групповых комнат аватар комнаты, для директа - аватар собеседника
        val avatarPath = if (viewModel.currentRoomInfo!!.roomType != "d")
            "${viewModel.serverUrl}/avatar/room/${viewModel.currentRoomInfo!!.roomId}"
        else
            "${viewModel.serverUrl}/avatar/${viewModel.currentRoomInfo!!.roomName}"

        // Forwarded messages arriving in the arguments are shown at once: the first becomes the
        // single forward target and the full list is kept too.
        if (roomInfo.forwardedMessages != null) {
            setForwardedMessage(roomInfo.forwardedMessages?.get(0))
            setForwardedMessages(roomInfo.forwardedMessages)
            bindForwardMessageView()
        }

        val url = getGlideUrl(avatarPath, viewModel.token)

        // The saved-messages and support rooms get fixed icons; other rooms load the avatar with
        // auth and show a group placeholder while loading.
        if (viewModel.currentRoomInfo!!.roomName == viewModel.mySelf?.username) {
            requireMainActivity().chatRoomAvatar.setImageResource(R.drawable.ic_favorites_message)
        } else if (viewModel.currentRoomInfo!!.roomName == "supportuser") {
            requireMainActivity().chatRoomAvatar.setImageResource(R.drawable.ic_support_user)
        } else {
            Glide
                .with(this)
                .load(url)
                .placeholder(R.drawable.group_icon)
                .into(requireMainActivity().chatRoomAvatar)
        }

        // Tied to the view lifecycle owner, so the back callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        requireMainActivity().setChatRoomName(
            if (viewModel.currentRoomInfo!!.roomName == viewModel.mySelf?.username)
                getString(R.string.saved_messages)
            else
                viewModel.currentRoomInfo!!.roomFullName
        )
        // The avatar opens room info only for owners; direct rooms replace this handler further
        // down.
        requireMainActivity().chatRoomAvatar.setOnClickListener {
            if (isOwner) openChatRoomInfo()
        }

        // Saved messages have no room info to show; every other room opens it from the toolbar.
        requireMainActivity().chatToolbar.setOnClickListener {
            if (viewModel.currentRoomInfo.roomName != viewModel.mySelf?.username) openChatRoomInfo()
        }

        requireMainActivity().btnCopySelectedMessage.setOnClickListener {
            copySelectedMessagesAsText()
        }

        requireMainActivity().btnDeleteSelectedMessage.setOnClickListener {
            deleteSelectedMessages()
        }

        requireMainActivity().btnForwardSelectedMessage.setOnClickListener {
            forwardSelectingMessagesClickListener(this, it)
        }
        binding.selectingBottomMenu.ivForwardMessageMenuLayout.setOnClickListener {
            forwardSelectingMessagesClickListener(this, it)
        }

        // The first selected message becomes the reply target, replacing any earlier one, and
        // selection mode ends.
        binding.selectingBottomMenu.replyMessageMenuLayout.setOnClickListener {
            selectedMessages.firstOrNull()?.let { onReplyMessageListener.onReplyMessage(it) }
            removeSelectionMode()
        }

        requireMainActivity().btnEditSelectedMessage.setOnClickListener {
            selectedMessages.firstOrNull()?.let { onEditMessageListener.onEditMessage(it) }
            removeSelectionMode()
        }

        // Direct and group rooms use different dimension resources for the maximum title width.
        if (viewModel.currentRoomInfo!!.roomType == "d") {
            requireMainActivity().roomNameTextView
                .maxWidth = resources
                .getDimension(R.dimen.max_length_name_direct_room).toInt()
        } else {
            requireMainActivity().roomNameTextView
                .maxWidth = resources
                .getDimension(R.dimen.max_length_name_room).toInt()
        }


         val chatSeverUserConnectionStateLiveData: LiveData<UserConnectionState>?
                = ChatsModule.provideElphChatClient()?.chatSeverUserConnectionStateLiveData
        // Requires non-null states. Becoming ONLINE while resumed restarts presence, and statusJob
        // keeps that from running twice; the offline banner follows every change.
        chatSeverUserConnectionStateLiveData?.observe(viewLifecycleOwner) { userConnectionState: UserConnectionState? ->
            viewModel.onChangeUserConnectionState(userConnectionState!!)

            //если сокет онлайн, у нас попытка что бы воткнуть функцию subscribeStatuses
            if (userConnectionState == UserConnectionState.ONLINE && isResumed) {
                subscribeStatuses()
            }
            showServerConnection(userConnectionState)
        }

        // Direct rooms hide the room menu, drop the toolbar and owner avatar handlers, and mark
        // the conversation read.
        if (viewModel.currentRoomInfo!!.roomType == "d") {
            requireMainActivity().btnAddChatRoom.visibility = View.GONE
            requireMainActivity().chatToolbar.setOnClickListener(null)
            requireMainActivity().chatRoomAvatar.setOnClickListener(openDetailImageListener)
            viewModel.setDirectMessageUnreadCount()
            viewModel.readDirectMessage()
        } else {
            requireMainActivity().btnAddChatRoom.visibility = View.VISIBLE
        }

        val llm = CenterLayoutManager(requireContext(), binding.rvMessages)
        // Reverse layout puts position 0, the newest message, at the bottom; every
        // scroll-to-latest call targets 0.
        llm.reverseLayout = true
        binding.rvMessages.layoutManager = llm

        messagePagingDataAdapterScrollListener = PagingDataScroller()
        // The rewind button jumps to the newest message, resets its counter and becomes
        // unclickable, which showRewindButton reads as hidden.
        binding.rewindChat.setOnClickListener {
            messagePagingDataAdapterScrollListener.returnToLastMessage()
            binding.rewindChat.setCount(0)
            binding.rewindChat.isClickable = false
        }
        binding.rewindChat.isClickable = false

        messagePagingDataAdapterScrollListener.setChatRewinder(object : ChatRewinder {
            override fun buttonRewindAvailable(available: Boolean) {
                showRewindButton(available)
            }

            override fun chatScrolledToBegin() {
                binding.rewindChat.showBadge(false)
            }
        })

        messagePagingDataAdapterScrollListener.setOnLoadMoreListener(object : OnLoadMoreItemsListener {
            // Asks the server for older messages only while fewer are loaded than the room total:
            // with 50 loaded and a total of 120 it fetches from skip, and with no total yet it
            // does nothing.
            override fun loadMoreMessages(skip: Long) {
                // если количество скачанных сообщений меньше, чем количество сообщений в комнате - запрашиваем недостающие
                val messagesTotalCount = viewModel.messagesTotalCountLiveData.value ?: return

                if (messagePagingDataAdapter.itemCount < messagesTotalCount)
                    viewModel.loadOldMessagesFromServer(skip.toInt())
            }
        })

        binding.rvMessages.addOnScrollListener(messagePagingDataAdapterScrollListener)


        // The empty-chat placeholder is checked each time the total count changes, and once more
        // right away.
        viewModel.messagesTotalCountLiveData.observe(viewLifecycleOwner) { count ->
           checkMessageCount(count)
        }
        checkMessageCount()

        messagePagingDataAdapter = MessagePagingDataAdapter(
            viewModel.mySelf?.id.toString(),
            viewModel.token, viewModel.serverUrl, requireContext(), requireActivity(), selectedMessages
        )

        messagePagingDataAdapter.onVideoClickListener = {
            DetailVideoFragment.Instance.show(childFragmentManager, it)
        }

        messagePagingDataAdapter.setUnreadMessagePosition(viewModel.unreadCount.toInt())



        // Mention markup in rendered messages is handled by these commands, and both leave
        // selection mode when tapped.
        viewModel.markdownMapCommand["user"] = MentionUserCommand(this) { removeSelectionMode() }
        viewModel.markdownMapCommand["all"] = MentionAllCommand(this) { removeSelectionMode() }

        messagePagingDataAdapter.onImageClickListener = {
            DetailImageFragment.Instance.show(childFragmentManager, it)
        }

        // Needs the adapter created above, because the popup is attached to it.
        initMessagePopup()
        setMessagePagingDataAdapterListeners()

        // ALLOW lets the RecyclerView restore the saved scroll position without waiting for the
        // adapter to hold items.
        messagePagingDataAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.ALLOW



        lifecycleScope.launch {
            // Load states are watched only while resumed. When every message is loaded and nothing
            // is prepending, the rewind counter is reset; an append error shows a retry label that
            // re-runs the failed load.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                messagePagingDataAdapter.loadStateFlow.collectLatest { commonLoadStates ->
                    val prependLoadStates = commonLoadStates.prepend
                    if (viewModel.messagesTotalCount == messagePagingDataAdapter.itemCount.toLong()
                        && prependLoadStates is LoadState.NotLoading) {
                        binding.rewindChat.setCount(0)
                        binding.rewindChat.isClickable = false
                    }

                    if (commonLoadStates.append is LoadState.Error) {
                        binding.tvErrorLoading.visibility = View.VISIBLE
                        binding.tvErrorLoading.setOnClickListener {
                            messagePagingDataAdapter.retry()
                        }
                    }
                }
            }
        }

        // Runs after setMessagePagingDataAdapterListeners, so this username comparison is the
        // saved-room flag that stays.
        messagePagingDataAdapter.setIsSavedMessageRoom(viewModel.mySelf?.username == viewModel.currentRoomInfo?.roomFullName)
        messagePagingDataAdapter.setIsDirectMessage(viewModel.currentRoomInfo?.roomType == "d")
        binding.rvMessages.adapter = messagePagingDataAdapter
        // Keeps up to 1000 off-screen item views for reuse.
        binding.rvMessages.setItemViewCacheSize(1000)

        binding.rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })

        val mentionsAdapter = MentionsAdapter(object :
            MentionsAdapter.OnClickMentionItemListener {
            override fun onClick(userName: String) {
                // Inserts the username without its leading "@"; substringAfter returns the whole
                // string when there is none.
                binding.customEditMessage.setMentionUser(userName.substringAfter("@"))
            }
        })
        binding.rvMention.adapter = mentionsAdapter
        binding.rvMention.layoutManager = LinearLayoutManager(context)

        // Collected in the view's scope, so it stops with the view; collectLatest drops a
        // PagingData that a newer one replaces.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getPagingMessagesFlow().collectLatest { pagingData ->
                messagePagingDataAdapter.submitData(pagingData)
            }
        }

        // The player is given the token for authenticated playback; PlayerManager drives its play
        // buttons.
        player = PlayerAudioMessages(requireActivity(), viewModel.token)
        playerManager = PlayerManager(player)
        player.playerStateLiveData.observe(requireActivity()) { playerStates ->
            when (playerStates) {
                // воспроизведение записи или её пауза
                PlayerAudioMessages.PlayerStates.STOP -> {
                    // On STOP both resets run: the local one stops the timer service and zeroes
                    // the display, the top-level one returns the duration stored next. The editor
                    // then shows the frozen final duration.
                    playerManager.stopPlayer()
                    resetVoiceMessageTimer()
                    resetVoiceMessageTimer(
                        requireMainActivity(),
                        binding.customEditMessage,
                        voiceMessageTimeService).let {
                        voiceMessageDurationTime = it
                    }
                    binding.customEditMessage.updateVoiceMessageDurationFinal(
                        finalMessageDurationTime
                    )
                }

                PlayerAudioMessages.PlayerStates.PAUSE -> {
                    playerManager.pausePlayer()
                    binding.customEditMessage.updateVoiceMessageDurationFinal(
                        finalMessageDurationTime
                    )
                }

                PlayerAudioMessages.PlayerStates.PLAY -> {
                    playerManager.startPlayer()
                    // Playback restarts the timer service from the current duration value.
                    startVoiceMessageTimer(
                        requireMainActivity(),
                        voiceMessageTimeService,
                        voiceMessageDurationTime
                    )
                }

                else ->
                    Logger.d(TAG, "Player state: $playerStates")
            }
        }


        // Starts the view model's observers for deletions, read marks, user activity and
        // membership changes.
        viewModel.observeDeletedMessagesInRoom()
        viewModel.observeReadmarkRoom()
        viewModel.observeUserActivity()
        viewModel.observeDeletedUserInRoom()
        viewModel.observeInsertUserInRoom()

        binding.customEditMessage.setSupportRoom(viewModel.currentRoomInfo?.roomName == "supportuser")

        binding.customEditMessage.setOnEditTextFullnessListener(object :
            OnEditTextFullnessListener {
            // Typing status follows the editor: true when text appears, false when typing stops.
            // An emptied editor also drops the draft and the mention list.
            override fun onNotEmpty() {
                viewModel.setTypingStatus(true)
            }

            override fun onEmpty() {
                draftMessage?.let { viewModel.removeDraftMessage(it) }
                binding.rvMention.visibility = View.GONE
                mentionsAdapter.clearMentionUsers()
            }

            override fun onTypingStop() {
                viewModel.setTypingStatus(false)
            }

            // Mention lookup runs only in group rooms whose member list has loaded.
            override fun onMention(userId: String) {
                if (!viewModel.currentRoomIsDirect() && viewModel.currentChatRoomMembers.isNotEmpty()) {
                    updateMention(userId, mentionsAdapter)
                }
            }
        })

        viewModel.currentChatRoomMembersLiveData.observe(requireActivity()) {
            // т.к. список участников приходит асинхронно, могло произойти так, что пользователь ввел слово,
            // начинающееся с @, но участники не загрузились и в onMention пришел пустой список участников.
            // чтобы пользователь не думал, что @ не работает после загрузки участников заново пробуем
            // найти его ничего не делая в случае, если фрагмент был открыт для директа
            if (!viewModel.currentRoomIsDirect()) {
                updateMention(binding.customEditMessage.getText().toString(), mentionsAdapter)
            }
        }

        binding.customEditMessage.setOnSendButtonClick(sendClickListener)


        // The draft is kept in the field for the close handlers and restored into the editor.
        val draftMessage = viewModel.currentRoomInfo!!.draftMessage
        this.draftMessage = draftMessage
        if (draftMessage != null) {
            bindDraftMessage(draftMessage)
        }

        viewModel.userActivityLiveData.observe(requireActivity()) { userActivity ->
            if (userActivity.username == viewModel.mySelf?.username) {
                return@observe
            }
            if (!userActivity.typing) {
                userTypedActivities.remove(userActivity)
                if (userTypedActivities.isEmpty()) {
                    requireMainActivity().typingTextView.visibility = View.GONE
                } else {
                    onUserTypedActivitiesReceived(userTypedActivities)
                }
            } else {
                userTypedActivities.add(userActivity)
                onUserTypedActivitiesReceived(userTypedActivities)
                requireMainActivity().typingTextView.visibility = View.VISIBLE
            }
        }

        viewModel.messageDraftLiveData.observe(requireActivity()) { }

        // New read-mark timestamps go to the adapter.
        viewModel.messageReadmarkLiveData.observe(requireActivity()) { timestamp ->
            messagePagingDataAdapter.setReadmarkTimestamp(timestamp)
        }

        viewModel.sentMessageLiveData.observe(requireActivity()) { msg ->
            if (typingUsers.contains(msg?.senderName)) {
                (typingUsers as MutableCollection<String?>).remove(msg?.senderName)
                onTypingUsersReceived(typingUsers)
            }
        }

        messagePagingDataAdapter.holderBindingPositionMutableList
            .observe(requireActivity()) { holderPosition: Int? ->
                if (holderPosition != null) {
                    if (holderPosition == 0) isMessagesRecyclerScrolled = false
                }
            }

        // Ban, role and owner tracking apply only to group rooms.
        if (viewModel.currentRoomInfo!!.roomType != "d") {

            viewModel.checkUserBannedStateLiveData.observe(requireActivity()) { checkUserBannedState ->
                onBannedUserInfoReceived(checkUserBannedState!!)
            }

            // Checks the ban state once at start. onBannedUserInfoReceived already stores the
            // state, and the assignment below stores it again.
            viewModel.checkCurrentChatRoomForBan { checkUserBannedState->
                onBannedUserInfoReceived(checkUserBannedState)
                this@ChatRoomConversationFragment.checkUserBannedState = checkUserBannedState
            }

            viewModel.roleLiveData.observe(requireActivity()) {
                // Requires a non-null role. Any open room menu is closed because its items depend
                // on the role; our name is added to or removed from the owner list, and the menu
                // is rebuilt.
                isOwner = it!!
                if (::menu.isInitialized) {
                    menu.dismiss()
                }
                if (it) {
                    ownerUserNames.add(viewModel.mySelf?.username.toString())
                    messagePagingDataAdapter.setIsUserOwnerRoom(true)
                } else {
                    if (ownerUserNames.contains(viewModel.mySelf?.username.toString()) == true) {
                        ownerUserNames.remove(viewModel.mySelf?.username.toString())
                        messagePagingDataAdapter.setIsUserOwnerRoom(false)
                    }
                }
                setupChatRoomPopupUpMenu(it)
            }

            viewModel.ownerUserNamesLiveData.observe(requireActivity()) { listUser ->
                isOwner = listUser!!.contains(viewModel.mySelf?.username)
                setupChatRoomPopupUpMenu(isOwner)
                ownerUserNames = ArrayList(listUser)

                if (isOwner) {
                    messagePagingDataAdapter.setIsUserOwnerRoom(true)
                } else {
                    messagePagingDataAdapter.setIsUserOwnerRoom(false)
                }
            }
        }

        // The support room offers sending logs in place of voice recording; without file
        // permission the log launcher asks first.
        if (viewModel.currentRoomInfo!!.roomName == "supportuser") {
            binding.customEditMessage.setOnSendLogsClickListener(object :
                OnSendLogsClickListener {
                override fun onClick() {
                    if (checkFilePermission(requireActivity(), 72)) {
                        saveAndSendLogFile()
                    } else {
                        launchFileRequestPermissionLauncher(requestSendLogFilePermissionLauncher)
                    }
                }
            })
        } else {
            binding.customEditMessage.setOnRecordTouchListener(recordChangeListener)

        }

        // The stop button ends a locked recording without sending it.
        binding.stopRecord.setOnClickListener { onViewCreatedStopRecord(this, it) }

        binding.customEditMessage.setOnDeleteRecordClickListener(object : OnDeleteRecordClickListener {
            override fun onClick() {
                // Deleting a recording clears the drop flag so the next recording starts clean.
                isDropVoiceMessage = false
                // Разблокировать запись при удаление записи в режиме блокировки.
                binding.customEditMessage.setVoiceLock(false)
            }
        })

        binding.customEditMessage.setOnPlayRecordClickListener(object : OnPlayRecordClickListener {
            override fun onClick(buttonPlay: ImageView) {
                // Resets the timer display before playing the recorded file.
                voiceMessageDurationTime = resetVoiceMessageTimer(
                    requireMainActivity(),
                    binding.customEditMessage,
                    voiceMessageTimeService
                )

                playerManager.playClick(buttonPlay, filePathAudioMessage, requireContext())
            }
        })

        selectFilesMenuFragment.setFileToChatListener(this)
        selectFilesMenuFragment.setMediaToChatListener(this)
        // Cancelling the file menu after picking media copies its text field back into the editor.
        selectFilesMenuFragment.setOnCancelListener {
            if (selectFilesMenuFragment.mediaUriListSize > 0)
                binding.customEditMessage.setText(selectFilesMenuFragment.textField)
        }

        binding.customEditMessage.setEmojiSectionAdapter(onMessageReactionViewersListener.recentReactionsList)

        // запускаем запись черновиков
        binding.customEditMessage.addSimpleTextWatcher {
            // Drafts are not saved in edit mode, so the edited text never replaces the stored
            // draft.
            if (editedMessage == null)
                saveDraftMessageToDb()
        }

        // открываем меню для выбора и отправки файлов
        binding.customEditMessage.setOnOpenFileMenuClickListener(object :
            OnOpenFileMenuClickListener {
            override fun onClick() {
                // Opens the file menu when file permission is granted; otherwise the permission
                // launcher runs and its callback opens the menu.
                if (checkFilePermission(requireActivity())) {
                    openFileMenu()
                } else {
                    launchFileRequestPermissionLauncher(requestFilePermissionsLauncher)
                }
            }
        })

        //устанавливаем обработчик движения пальца по кнопки отправки голосовной или же обычной отправки для touch
        binding.customEditMessage.setOnSendButtonTouchListener(object :
            OnSendButtonTouchListener {
            override fun onTouch(
                v: View,
                event: MotionEvent
            ): Boolean {
                // Uses the same one-third-of-width threshold as recordChangeListener. The event is
                // consumed only when it cancels the recording, so a normal press still reaches the
                // click handler.
                val voiceLockButtonWidth = binding.customEditMessage.width
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        val getMoveSwipeXAxis = event.rawX
                        val percentRemainingMove = getVoiceMessageX - getMoveSwipeXAxis
                        if (voiceLockButtonWidth != 0) {
                            if (percentRemainingMove >= voiceLockButtonWidth / 3) {
                                actionSwipeSendButton()
                                return true
                            }
                        }
                    }
                }
                return false
            }
        })

        initUploadService()
        viewModel.setOnNewMessage {
            // A new message shows the rewind button only when the newest item is not at the top of
            // the list, lights the badge and auto-scrolls unless the user scrolled away.
            showRewindButton(binding.rvMessages.firstVisiblePosition() > 0)
            binding.rewindChat.showBadge(true)
            if (!isMessagesRecyclerScrolled) scrollToFirstElement()
        }


        // Content shared into the room is sent first: a file stream takes priority over text; with
        // neither, pending uploads are synced.
        if (roomInfo.sendFileStream.isNotEmpty()) {
            sendFile(
                Uri.parse(roomInfo.sendFileStream),
                ""
            )
        } else if (roomInfo.sendFileText.isNotEmpty()) {
            sendMessage(roomInfo.sendFileText)
        } else if (roomInfo.sendFileStream.isEmpty()) {
            uploader?.syncFiles(viewModel.currentRoomInfo.roomId, viewModel.isUserBanned)
        }

        //инициализируем слушатель превью
        initPreviewsListeners()


    }

    override fun openChatField(mediaUris: ArrayList<String>, message: String) {

        if (selectFilesMenuFragment.isAdded) {
            selectFilesMenuFragment.dismiss()
        }

        // The message text is attached to the first file only
        mediaUris.forEach { uri ->
            if (uri == mediaUris[0]) {
                sendFile(Uri.parse(uri), message)
            } else {
                sendFile(Uri.parse(uri), "")
            }
        }
    }

    /**
     * Переход к информации о чате
     */
    fun openChatRoomInfo() {
        // Copies the owner list and our ownership (by userName) into the room info and clears the
        // toolbar click handler before navigating with the room info as argument.
        messagePopup?.dismiss()
        viewModel.currentRoomInfo.ownerUserNames = ownerUserNames
        viewModel.currentRoomInfo.isOwnerRoom = ownerUserNames.contains(viewModel.userName)
        requireMainActivity().chatToolbar.setOnClickListener(null)
        nextDestinationArg = viewModel.currentRoomInfo
        nextDestinationId =
            R.id.action_chatRoomConversationFragment_to_chatRoomInfoFragment
        navigateToNextDestination()
    }

    override fun sendFile() {
        // Opens the system picker for any MIME type; the result goes to getFileForSendMessage.
        getFileForSendMessage.launch("*/*")
    }

    override fun startCamera(isPhoto: Boolean) {
        // The camera result comes back to onActivityResult through onStartActivityResultListener.
        CameraHelper.openCamera(requireContext(), onStartActivityResultListener, isPhoto)
    }

    /**
     * Отправка файла в чат, вспомогательный метод
     * @param uri Uri файла для отправки
     */
    private fun sendFile(uri: Uri?, message: String) {
        // A null Uri sends nothing. A valid file is saved as a message with its MIME type, the
        // upload sync runs, the pending shared stream is cleared and the list scrolls to the
        // newest message.
        if (uri != null) {
            val fileName = requireActivity().contentResolver.query(uri, null, null, null, null)
                ?.use { cursor ->
                    /*
                     * Get the column indexes of the data in the Cursor
                     * */
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    cursor.moveToFirst()
                    cursor.getString(nameIndex)
                }
            if (fileName != null && fileSizeIsValid(uri)) {
                // Grants read access on the Uri to the app's own package, for the file to be read
                // later through it.
                requireActivity().grantUriPermission(
                    requireActivity().packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                viewModel.saveFileMessageToDatabase(
                    fileName,
                    requireActivity().contentResolver.getType(uri).toString(),
                    uri.toString(),
                    message,
                    requireContext()
                )
                uploader?.syncFiles(
                    viewModel.currentRoomInfo.roomId,
                    viewModel.isUserBanned
                )
                viewModel.currentRoomInfo.sendFileStream = ""
                scrollToFirstElement()
            } else {
                val fileSize = fileSizeMb(uri)
                // Only sizes above 50 MB get the size toast. An exactly 50 MB file fails
                // fileSizeIsValid without being above 50, so it gets the generic error, as do
                // empty files and a missing display name.
                if (fileSize > 50f) {
                    ToastKt.showToast(requireContext(), getString(R.string.file_size_more_than) + " 50MB")
                } else {
                    showToast(requireContext(), R.string.error_with_send_file)
                }
            }
        }
    }
}

/** Starts a view animation only when the shown state changes; null when it stays. */
private fun View.startAnimation(toShow: Boolean): ViewPropertyAnimator? = if (toShow) animate() else null
