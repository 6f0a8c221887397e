package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import chat.rocket.core.model.UserActivity

import com.bumptech.glide.Glide

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.adpaters.MessagePagingDataAdapter
import org.cyberix.android.app.chats.adpaters.PagingDataScroller
import org.cyberix.android.app.chats.db.model.MessageDraftEntity
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.fragments.detail.DetailImageFragment
import org.cyberix.android.app.chats.fragments.detail.DetailVideoFragment
import org.cyberix.android.app.chats.fragments.sending_file.SelectFilesMenuFragment
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.messages.util.markdown.commands.MentionAllCommand
import org.cyberix.android.app.chats.messages.util.markdown.commands.MentionUserCommand
import org.cyberix.android.app.chats.messages.util.markdown.mentions.MentionsAdapter
import org.cyberix.android.app.chats.util.CenterLayoutManager
import org.cyberix.android.app.chats.util.checkFilePermission
import org.cyberix.android.app.chats.util.getGlideUrl
import org.cyberix.android.app.chats.util.launchFileRequestPermissionLauncher
import org.cyberix.android.app.chats.util.downloadService.abstr.UploadContract
import org.cyberix.android.app.chats.util.enum_states.CheckUserBannedState
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.util.listeners.ChatRewinder
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.listeners.OnLoadMoreItemsListener
import org.cyberix.android.app.chats.util.view.firstVisiblePosition
import org.cyberix.android.app.chats.util.view.resetVoiceMessageTimer
import org.cyberix.android.app.chats.util.view.startVoiceMessageTimer
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnDeleteRecordClickListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnEditTextFullnessListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnOpenFileMenuClickListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnPlayRecordClickListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnSendButtonTouchListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnSendLogsClickListener
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.chats.viewmodel.MessagesViewModelFactory
import org.cyberix.android.app.chats.voice.TimerService
import org.cyberix.android.app.chats.voice.player.PlayerAudioMessages
import org.cyberix.android.app.chats.voice.player.PlayerManager
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.elph.utils.BroadcastReceiverManager
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomConversationBinding
import org.cyberix.android.app.logging.Logger

class ChatRoomConversationFragment : BaseElphNavigationFragment(), FileToChatListener, MediaToChatListener,
    CloseMenuListener {

    private var uploader: UploadContract? = null
    private lateinit var broadcastReceiverManager: BroadcastReceiverManager
    lateinit var viewModel: MessagesViewModel
    private lateinit var voiceMessageTimeService: Intent
    lateinit var binding: FragmentChatroomConversationBinding
    private var checkUserBannedState: CheckUserBannedState = CheckUserBannedState.UNKNOWN
    var isOwner = true
    private lateinit var menu: PopupMenu

    var isMessagesRecyclerScrolled = false
    lateinit var messagePagingDataAdapter: MessagePagingDataAdapter
    private lateinit var messagePagingDataAdapterScrollListener: PagingDataScroller
    var selectedMessages = mutableListOf<MessageEntity>()

    private lateinit var player: PlayerAudioMessages
    private lateinit var playerManager: PlayerManager
    var voiceMessageDurationTime = 0.0
    var finalMessageDurationTime = 0.0
    private var getVoiceMessageX = 0f
    private var isDropVoiceMessage = false
    var filePathAudioMessage = ""
    private var ownerUserNames = ArrayList<String>()
    private val typingUsers: Set<String> = mutableSetOf()
    private val userTypedActivities: MutableSet<UserActivity> = mutableSetOf()

   private var selectFilesMenuFragment = SelectFilesMenuFragment()
  private  var draftMessage: MessageDraftEntity? = null
  private  var editedMessage: MessageEntity? = null
   private lateinit var requestFilePermissionsLauncher: ActivityResultLauncher<*>
   private lateinit var requestSendLogFilePermissionLauncher: ActivityResultLauncher<*>
   private lateinit var onMessageReactionViewersListener: OnMessageReactionViewersListener
   private lateinit var callback: OnBackPressedCallback

    interface OnMessageReactionViewersListener {
        val recentReactionsList: MutableList<String>
    }

    private lateinit var openDetailImageListener: View.OnClickListener
    private lateinit var forwardSelectingMessagesClickListener: View.OnClickListener
    private lateinit var sendClickListener: SendClickListener
    @SuppressLint("ClickableViewAccessibility")
    private lateinit var recordChangeListener: RecordChangeListener

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Everything below calls requireMainActivity, so setup is skipped entirely when the
        // fragment is not attached to an activity.
        if(activity == null)return
        requireMainActivity().setChatBackButtonVisibility(View.VISIBLE) { this.closeChat() }

        // On API 33 and later the typed getParcelable overload is used; older releases only offer
        // the untyped get, so the value is cast and is null when the argument is absent.
        val roomInfo: ChatRoomInfo? = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("ChatRoomInfo", ChatRoomInfo::class.java)
        } else {
            arguments?.get("ChatRoomInfo") as ChatRoomInfo?
        }

        // The fragment must be created with a "ChatRoomInfo" argument; without it the !! here
        // throws before any view is set up.
        val factory = MessagesViewModelFactory(
            requireElphChatClient(),
            roomInfo!!
        )
        broadcastReceiverManager = BroadcastReceiverManager.fromContext(context)


        // Scoped to this fragment, so the same view model survives configuration changes and the
        // factory is only used to build it the first time.
        viewModel = ViewModelProvider(this, factory).get(
            MessagesViewModel::class.java
        )
        voiceMessageTimeService = Intent(requireContext(), TimerService::class.java)
        broadcastReceiverManager.registerReceiverViaGlobalBroadcastManager(
            updateVoiceMessageTimer, 2, "timerUpdated"
        )

        // для групповых комнат аватар комнаты, для директа - аватар собеседника
        val avatarPath = if (viewModel.currentRoomInfo!!.roomType != "d")
            "${viewModel.serverUrl}/avatar/room/${viewModel.currentRoomInfo!!.roomId}"
        else
            "${viewModel.serverUrl}/avatar/${viewModel.currentRoomInfo!!.roomName}"

        // The first forwarded message is shown in the preview and the full list is kept for
        // sending, so both are set before the view is bound.
        if (roomInfo.forwardedMessages != null) {
            setForwardedMessage(roomInfo.forwardedMessages?.get(0))
            setForwardedMessages(roomInfo.forwardedMessages)
            bindForwardMessageView()
        }

        val url = getGlideUrl(avatarPath, viewModel.token)

        // Own username marks the saved-messages room and "supportuser" marks the support room;
        // both get fixed icons, and any other room loads its avatar over the network with the
        // token, showing the group icon until it arrives.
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

        // Tied to the view lifecycle, so the callback is removed automatically when the view is
        // destroyed and is not stacked on each recreation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        requireMainActivity().setChatRoomName(
            if (viewModel.currentRoomInfo!!.roomName == viewModel.mySelf?.username)
                getString(R.string.saved_messages)
            else
                viewModel.currentRoomInfo!!.roomFullName
        )
        requireMainActivity().chatRoomAvatar.setOnClickListener {
            if (isOwner) {
                viewModel.currentRoomInfo?.let { room ->
                    globalViewModel.postChatRoomInfoSelected(room, "Chat")
                }
            }
        }

        requireMainActivity().chatToolbar.setOnClickListener {
            if (viewModel.currentRoomInfo?.roomName == viewModel.mySelf?.username) {
                (requireActivity() as MainActivity).viewModelGlobal.savedMessages.add(123456777)
            }
            if (viewModel.currentRoomInfo?.roomName == "supportuser") {
                showInfoFragment(currentRoomInfo)
            }
            // Only group rooms reach this branch; saved-messages and support rooms are excluded by
            // name.
            if (viewModel.currentRoomInfo?.roomType != "d" && viewModel.currentRoomInfo!!.roomName != viewModel.mySelf?.username && viewModel.currentRoomInfo!!.roomName != "supportuser") {
                showFeatureNotFoundAlerDialog()
            }

            if (viewModel.currentRoomInfo?.roomType == "d") {
                (requireActivity() as MainActivity).viewModelGlobal.savedMessages.add(
                    123456777
                )
            }
        }



        requireMainActivity().btnCopySelectedMessage.setOnClickListener {
            copyMessage()
        }

        requireMainActivity().btnDeleteSelectedMessage.setOnClickListener {
            deleteMessage()
        }

        requireMainActivity().btnForwardSelectedMessage.setOnClickListener(
            forwardSelectingMessagesClickListener
        )
        binding.selectingBottomMenu.ivForwardMessageMenuLayout.setOnClickListener(
            forwardSelectingMessagesClickListener
        )

        binding.selectingBottomMenu.replyMessageMenuLayout.setOnClickListener {
            replyMessages()
        }

        requireMainActivity().btnEditSelectedMessage.setOnClickListener {
            editSelectedMessage()
        }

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
                = ChatsModule.provideElphChatClient()?.getChatSeverUserConnectionStateLiveData()
        chatSeverUserConnectionStateLiveData?.observe(requireMainActivity()) { userConnectionState: UserConnectionState? ->
            viewModel.onChangeUserConnectionState(userConnectionState!!)

            //если сокет онлайн, у нас попытка что бы воткнуть функцию subscribeStatuses
            if (userConnectionState == UserConnectionState.ONLINE && isResumed) {
                subscribeStatuses()
            }
            showServerConnection(userConnectionState)
        }

        // These assignments must come after the listeners set above: in direct rooms they remove
        // the toolbar listener and replace the avatar listener, so the avatar opens the detail
        // image instead of the room info.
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
        // With a reversed layout position 0 is the newest message at the bottom, so a first
        // visible position above 0 means the user has scrolled up into history.
        llm.reverseLayout = true
        binding.rvMessages.layoutManager = llm

        messagePagingDataAdapterScrollListener = PagingDataScroller()
        binding.rewindChat.setOnClickListener {
            messagePagingDataAdapterScrollListener.returnToLastMessage()
            binding.rewindChat.setImageResource(R.drawable.ic_scroll_down_chat2)
            binding.rewindChat.isClickable = false
        }
        // The rewind button stays inert until the scroller reports that rewinding is available.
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
            override fun loadMoreMessages(skip: Long) {
                // если количество скачанных сообщений меньше, чем количество сообщений в комнате - запрашиваем недостающие
                val messagesTotalCount = viewModel.messagesTotalCountLiveData.value ?: return

                if (messagePagingDataAdapter.itemCount < messagesTotalCount)
                    viewModel.loadOldMessagesFromServer(skip)
            }
        })

        binding.rvMessages.addOnScrollListener(messagePagingDataAdapterScrollListener)


        viewModel.messagesTotalCountLiveData.observe(viewLifecycleOwner) { count ->
           checkMessageCount(count)
        }
        // Runs the check once with no count, so the first state does not wait for the total to
        // arrive.
        checkMessageCount()

        // The load-more callback above reads this adapter only when invoked, so it must be
        // assigned before the list can scroll; the list only gets it further down.
        messagePagingDataAdapter = MessagePagingDataAdapter(
            viewModel.mySelf?.id.toString(),
            viewModel.token, viewModel.serverUrl, requireContext(), requireActivity(), selectedMessages
        )

        messagePagingDataAdapter.setOnVideoClickListener {
            DetailVideoFragment.Instance.show(childFragmentManager, it)
        }

        // The unread count gives the position where the first unread message sits in the reversed
        // list.
        messagePagingDataAdapter.setUnreadMessagePosition(viewModel.unreadCount.toInt())



        // Markdown mentions are resolved by these keys; both commands leave selection mode when
        // triggered.
        viewModel.markdownMapCommand["user"] = MentionUserCommand(this) { removeSelectionMode() }
        viewModel.markdownMapCommand["all"] = MentionAllCommand(this) { removeSelectionMode() }

        messagePagingDataAdapter.setOnImageClickListener {
            DetailImageFragment.Instance.show(childFragmentManager, it)
        }

        initMessagePopup()
        setMessagePagingDataAdapterListeners()

        // ALLOW lets the list restore its scroll position as soon as the adapter is set, without
        // waiting for data.
        messagePagingDataAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.ALLOW



        lifecycleScope.launch {
            // Collection runs only while resumed and restarts on each resume; collectLatest drops
            // handling of a stale state when a newer one arrives.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                messagePagingDataAdapter.loadStateFlow.collectLatest { commonLoadStates ->
                    val prependLoadStates = commonLoadStates.prepend
                    // When every message is loaded and nothing is being prepended, there is
                    // nothing newer to rewind to. For example, with a total of 120 and 120 items,
                    // the button is reset and disabled.
                    if (viewModel.messagesTotalCount == messagePagingDataAdapter.itemCount.toLong()
                        && prependLoadStates is LoadState.NotLoading) {
                        binding.rewindChat.setImageResource(R.drawable.ic_scroll_down_chat2)
                        binding.rewindChat.isClickable = false
                    }
                    val refreshStateLoading = commonLoadStates.refresh is LoadState.Loading
                    binding.progressbarForMore.visibility = if (refreshStateLoading) View.VISIBLE else View.GONE

                    // The retry handler is attached only when an append fails, and it retries the
                    // failed paging load.
                    if (commonLoadStates.append is LoadState.Error) {
                        binding.errorNetworkLayout.root.visibility = View.VISIBLE
                        binding.errorNetworkLayout.retryButton.setOnClickListener {
                            messagePagingDataAdapter.retry()
                        }
                    }
                }
            }
        }

        messagePagingDataAdapter.setIsSavedMessageRoom(viewModel.mySelf?.username == viewModel.currentRoomInfo?.roomFullName)
        messagePagingDataAdapter.setIsDirectMessage(viewModel.currentRoomInfo?.roomType == "d")
        binding.rvMessages.adapter = messagePagingDataAdapter
        // Keeps up to 1000 off-screen holders without rebinding, so scrolling back over them
        // reuses their bound state.
        binding.rvMessages.setItemViewCacheSize(1000)

        binding.rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })

        val mentionsAdapter = MentionsAdapter(object :
            MentionsAdapter.OnClickMentionItemListener {
            override fun onClick(userName: String) {
                // Drops everything up to and including the first "@", so "@alice" becomes "alice";
                // a name without "@" is passed unchanged.
                binding.customEditMessage.setMentionUser(userName.substringAfter("@"))
            }
        })
        binding.rvMention.adapter = mentionsAdapter
        binding.rvMention.layoutManager = LinearLayoutManager(context)

        lifecycleScope.launch {
            // collectLatest cancels the previous submitData when a new PagingData is emitted.
            viewModel.pagingMessagesFlow.collectLatest { pagingData ->
                messagePagingDataAdapter.submitData(pagingData)
            }
        }

        player = PlayerAudioMessages(requireActivity(), viewModel.token)
        playerManager = PlayerManager(player)
        player.playerStateLiveData.observe(requireActivity()) { playerStates ->
            when (playerStates) {
                // воспроизведение записи или её пауза
                PlayerAudioMessages.PlayerStates.STOP -> {
                    playerManager.stopPlayer()
                    resetVoiceMessageTimer()
                    // The reset returns the duration to resume from, stored so the next play
                    // continues the timer from that value.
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


        viewModel.observeDeletedMessagesInRoom()
        viewModel.observeReadmarkRoom()
        viewModel.observeUserActivity()
        viewModel.observeDeletedUserInRoom()
        viewModel.observeInsertUserInRoom()

        binding.customEditMessage.setSupportRoom(viewModel.currentRoomInfo?.roomName == "supportuser")

        binding.customEditMessage.setOnEditTextFullnessListener(object :
            OnEditTextFullnessListener {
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

            override fun onMention(userId: String) {
                // Mentions are offered only in group rooms and only once members are loaded; the
                // members observer below retries when they arrive.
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
                updateMention(binding.customEditMessage.text.toString(), mentionsAdapter)
            }
        }

        binding.customEditMessage.setOnSendButtonClick(sendClickListener)


        val draftMessage = viewModel.currentRoomInfo!!.draftMessage
        this.draftMessage = draftMessage
        if (draftMessage != null) {
            bindDraftMessage(draftMessage)
        }

        viewModel.userActivityLiveData.observe(requireActivity()) { userActivity ->
            if (userActivity.username == viewModel.mySelf?.username) {
                return@observe
            }
            // The typing indicator is hidden only when no other typing user remains; the user's
            // own activity is ignored above.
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

        viewModel.messageReadmarkLiveData.observe(requireActivity()) { timestamp ->
            messagePagingDataAdapter.setReadmarkTimestamp(timestamp)
        }

        viewModel.sentMessageLiveData.observe(requireActivity()) { msg ->
            if (typingUsers.contains(msg?.senderName)) {
                (typingUsers as MutableCollection<String?>).remove(msg?.senderName)
                onTypingUsersReceived(typingUsers)
            }
        }

        messagePagingDataAdapter.getHolderBindingPositionMutableList()
            .observe(requireActivity()) { holderPosition: Int? ->
                if (holderPosition != null) {
                    // A holder bound at position 0 means the newest message is on screen, so
                    // incoming messages auto-scroll again.
                    if (holderPosition == 0) isMessagesRecyclerScrolled = false
                }
            }

        // Ban checks and owner roles apply only to group rooms; direct rooms skip all of this.
        if (viewModel.currentRoomInfo!!.roomType != "d") {

            viewModel.checkUserBannedStateLiveData.observe(requireActivity()) { checkUserBannedState ->
                onBannedUserInfoReceived(checkUserBannedState!!)
            }

            viewModel.checkCurrentChatRoomForBan { checkUserBannedState->
                this@ChatRoomConversationFragment.checkUserBannedState = checkUserBannedState
                onBannedUserInfoReceived(checkUserBannedState)
            }

            viewModel.roleLiveData.observe(requireActivity()) {
                isOwner = it!!
                // The open menu's items depend on the role, so it is closed before the menu is
                // rebuilt for the new role.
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

        // The support room gets a send-logs action and needs file permission first; other rooms
        // get voice recording instead.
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

        binding.stopRecord.setOnClickListener {
            actionCancelRecord().let { resetVoiceMessageTimerUI ->
                UIManager.resetVoiceMessageTimerUI(
                    resetVoiceMessageTimerUI.first,
                    resetVoiceMessageTimerUI.second
                )
                setBlockedSendButton()
            }
        }

        binding.customEditMessage.setOnDeleteRecordClickListener(object : OnDeleteRecordClickListener {
            override fun onClick() {
                isDropVoiceMessage = false
                // Разблокировать запись при удаление записи в режиме блокировки.
                binding.customEditMessage.setVoiceLock(false)
            }
        })

        binding.customEditMessage.setOnPlayRecordClickListener(object : OnPlayRecordClickListener {
            override fun onClick(buttonPlay: ImageView) {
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
        selectFilesMenuFragment.setOnCancelListener {
            // Typed text is put back into the input only when media had been picked.
            if (selectFilesMenuFragment.mediaUriListSize > 0)
                binding.customEditMessage.text = selectFilesMenuFragment.textField
        }

        binding.customEditMessage.setEmojiSectionAdapter(onMessageReactionViewersListener.recentReactionsList)

        // запускаем запись черновиков
        binding.customEditMessage.addSimpleTextWatcher {
            // No draft is saved while an existing message is being edited, so the edit text never
            // overwrites the draft.
            if (editedMessage == null)
                saveDraftMessageToDb()
        }

        // открываем меню для выбора и отправки файлов
        binding.customEditMessage.setOnOpenFileMenuClickListener(object :
            OnOpenFileMenuClickListener {
            override fun onClick() {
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
                // The swipe fires once the finger has moved left by a third of the input width.
                // With a width of 900 that is 300 (integer division): starting at x 1000 and
                // moving to 690 gives 310, which triggers the swipe and consumes the event. A
                // width of 0 before layout disables the check.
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
            // Under the reversed layout a first visible position above 0 means the newest message
            // is off screen, so the rewind button and badge are shown; the list scrolls down only
            // if the user has not scrolled away.
            showRewindButton(binding.rvMessages.firstVisiblePosition() > 0)
            binding.rewindChat.showBadge(true)
            if (!isMessagesRecyclerScrolled) scrollToFirstElement()
        }


        // A shared file takes priority over shared text. Only when neither is present are pending
        // uploads synced, and that is skipped if no uploader exists.
        if (roomInfo.sendFileStream.isNotEmpty()) {
            sendFile(
                Uri.parse(roomInfo.sendFileStream),
                ""
            )
        } else if (roomInfo.sendFileText.isNotEmpty()) {
            sendMessage(roomInfo.sendFileText)
        } else if (roomInfo.sendFileStream.isEmpty()) {
            uploader?.syncFiles(viewModel.currentRoomInfo.roomId, viewModel.isUserBanned())
        }

        //инициализируем слушатель превью
        initPreviewsListeners()


    }

}
