/*
 * Shows a conference room's chat as a full-height bottom sheet dialog. The dialog holds a
 * reversed, paged message list, an input field with reply support, and file, media and camera
 * attachments. onViewCreated builds the MessagesViewModel from the "ChatRoomInfo" argument, then
 * the adapter, listeners, observers and popup menu, and finally starts feeding the paging flow
 * into the adapter. onStart forces the sheet to full height and expanded, and wires the input
 * field. Text goes straight to the view model; files are first stored as messages through the view
 * model, then the FileLoadingService connection is asked to sync the room. Room subscriptions are
 * dropped in onPause and restored in onResume.
 */
package org.cyberix.android.app.teleconference.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat.getDrawable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.UUID
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.ElphChatClientConnectResult
import org.cyberix.android.app.chats.adpaters.MessagePagingDataAdapter
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ChatRoomConversationFragment
import org.cyberix.android.app.chats.fragments.previews.ImagePreviewFragment
import org.cyberix.android.app.chats.fragments.previews.VideoPreviewFragment
import org.cyberix.android.app.chats.fragments.sending_file.SelectFilesMenuFragment
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.fragments.util.FilePreviewArg
import org.cyberix.android.app.chats.fragments.util.FileType
import org.cyberix.android.app.chats.fragments.util.createFragmentBundle
import org.cyberix.android.app.chats.messages.popup_menu.adapter.MessagePopupMenuAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment.MessageMenuAttachment
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.messages.popup_menu.views.FreeMessagePopupWindow
import org.cyberix.android.app.chats.messages.util.ReplyMessageListener
import org.cyberix.android.app.chats.messages.util.ScrollToMessageListener
import org.cyberix.android.app.chats.util.CameraHelper
import org.cyberix.android.app.chats.util.CenterLayoutManager
import org.cyberix.android.app.chats.util.OnStartActivityResultListener
import org.cyberix.android.app.chats.util.checkFilePermission
import org.cyberix.android.app.chats.util.getGlideUrl
import org.cyberix.android.app.chats.util.launchFileRequestPermissionLauncher
import org.cyberix.android.app.chats.util.onRequestFilePermissionResult
import org.cyberix.android.app.chats.util.requireElphChatClient
import org.cyberix.android.app.chats.util.setDismissOnCollapsed
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.chats.util.downloadService.abstr.DownloadContract
import org.cyberix.android.app.chats.util.downloadService.abstr.FilesServiceConnectSubscriber
import org.cyberix.android.app.chats.util.downloadService.abstr.UploadContract
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.view.scrollToFirstElement
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.chats.util.view.custom_edit_message.CustomEditMessage
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnOpenFileMenuClickListener
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnSendButtonClickListener
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.chats.viewmodel.MessagesViewModelFactory
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatBottomSheetBinding

class ChatBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in initViewModel during onViewCreated, and almost every callback here reads it, so
     * onPause checks isInitialized before touching it.
     */
    internal lateinit var viewModel: MessagesViewModel
    private lateinit var centerLayoutManager: CenterLayoutManager

    private val selectFilesMenuFragment = SelectFilesMenuFragment()
    /**
     * Built in initMessageAdapter; initMessagePopup, setListeners and the delete, reply and scroll
     * callbacks all call into it, so it must exist before any of them run.
     */
    internal lateinit var messagePagingDataAdapter: MessagePagingDataAdapter

    private val messagePopupMenuAdapter = MessagePopupMenuAdapter()

    /**
     * Survives view recreation, because initMessagePopup keeps an existing window instead of
     * building a second one.
     */
    private var messagePopup: FreeMessagePopupWindow? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks that can outlive the view go
     * through binding? so they do nothing once it is gone.
     */
    internal var binding: FragmentChatBottomSheetBinding? = null

    /**
     * True while the first visible item is not adapter position 0, which under the reversed layout
     * means the list is not at its bottom end; onScrollChatListener updates it on every scroll.
     */
    internal var isMessagesRecyclerScrolled = false

    /**
     * Both stay null until FileLoadingService reports a connection; before that, sendFile still
     * stores the message but starts no sync.
     */
    private var uploader: UploadContract? = null
    private var downloader: DownloadContract? = null

    /**
     * Reassigned on every onStart by editBottomSheet.
     */
    private lateinit var bottomSheet: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ChatBottomSheetFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatBottomSheetBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        // Releases the binding before the view is torn down, so no reference to the destroyed view
        // hierarchy is kept.
        binding = null
        super.onDestroyView()
    }


    /**
     * Set only when onPause really unsubscribed, so onResume resubscribes only after such a pause.
     * The first resume after onViewCreated does not subscribe twice, since addObservers already
     * did it.
     */
    private var roomSubscriptionsPaused = false

    override fun onPause() {
        super.onPause()
        // The view model exists only after onViewCreated; without it there is nothing to
        // unsubscribe and the flag stays false.
        if (this::viewModel.isInitialized) {
            viewModel.unSubscribeRoomSubscriptions()
            roomSubscriptionsPaused = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (roomSubscriptionsPaused) {
            roomSubscriptionsPaused = false
            viewModel.subscribeRoomSubscriptions()
        }
    }

    override fun onStart() {
        super.onStart()
        // DialogFragment shows its dialog in super.onStart, and the sheet container is looked up
        // in that dialog, so sizing it has to come after that call.
        editBottomSheet()
        setEditMessageClickListener()

    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must come first, since everything below reads it. The layout manager is
        // needed before the scroller, and the adapter before the listeners and popup; loading
        // starts last, once the adapter is attached.
        initViewModel()
        initLayoutManager()
        initMessageAdapter()
        initUploadService()
        setListeners()
        addObservers()
        initMessagePopup()
        initPreviewsListeners()
        initScrollerToLoadingMessages()
        loadMessagesIntoAdapter()
    }

    private fun addObservers() {
        // This first subscription is paired with the pause and resume handling above, which drops
        // it and restores it later.
        viewModel.subscribeRoomSubscriptions()
        // The main screen disconnects the chat when the conference screen covers it; the room's
        // messages and their stream need it online again.
        requireElphChatClient().authenticate(ElphChatClientConnectResult(requireElphChatClient()) {})

        // These observers are bound to the view lifecycle, and their callbacks reach the view
        // only through binding?.
        requireElphChatClient()
            .chatSeverUserConnectionStateLiveData
            .observe(viewLifecycleOwner) { state -> viewModel.onChangeUserConnectionState(state) }

        viewModel
            .messagesTotalCountLiveData
            .observe(viewLifecycleOwner) { totalCount ->
                binding?.noMessagesInfo?.visibility = if (totalCount > 0) GONE else VISIBLE
            }

        viewModel.observeDeletedMessagesInRoom()
        viewModel.observeReadmarkRoom()
    }

    /**
     * Fills the reply bar above the input with a quote of messageEntity and slides it in. The
     * quoted text comes from the first "forward" block when there is one: its message text, or
     * else the title of its first attachment. Otherwise it is the message text, or the attachment
     * title when the text is empty. An image attachment then replaces that text with the image
     * label and shows a thumbnail.
     */
    private fun bindReplyMessageView(messageEntity: MessageEntity) {
        val messagesBlockList = MessagesBlockListConverter
                .instance
                .toMessagesBlockList(messageEntity.messageBlocks)

        val messageBlockForward = messagesBlockList?.firstOrNull {
            it.type == "forward"
        }
        val attachment =
            AttachmentConverter.instance.toAttachment(messageEntity.attachment)

        // The lambda parameter shadows the outer attachment; both refer to the same converted
        // value.
        attachment.also { attachment ->
            if (messageBlockForward != null) {
                val block = messageBlockForward.fields
                if (block?.message.toString().isNotEmpty()) {
                    binding?.layoutReplyMessage?.tvRepliedMessage?.text =
                        block?.message.toString()
                } else if (block?.attachments?.isNotEmpty() == true) {
                    if (messageBlockForward.fields?.attachments?.get(0) != null) {
                        binding?.layoutReplyMessage?.tvRepliedMessage?.text =
                            messageBlockForward.fields?.attachments?.get(0)!!.title
                    }
                }
            } else {
                if (messageEntity.message.isEmpty()) {
                    binding?.layoutReplyMessage?.tvRepliedMessage?.text = attachment?.title
                    binding?.layoutReplyMessage?.tvRepliedMessage?.contentDescription = getString(R.string.reference_message_attachment_file)
                } else {
                    binding?.layoutReplyMessage?.tvRepliedMessage?.text = messageEntity.message
                    binding?.layoutReplyMessage?.tvRepliedMessage?.contentDescription = getString(R.string.reference_message_text)
                }
            }

            // With an attachment the icon view is shown; an image URL switches it to a thumbnail
            // loaded from serverUrl plus titleLink with the session token, and anything else gets
            // the generic file icon on a blue circle.
            if (attachment != null) {
                binding?.layoutReplyMessage?.ivIconFile?.visibility = VISIBLE

                if (attachment.imageUrl != null) {
                    binding?.layoutReplyMessage?.tvRepliedMessage?.text = getText(R.string.image)
                    binding?.layoutReplyMessage?.tvRepliedMessage?.contentDescription = getString(R.string.reference_message_attachment_image)
                    Glide.with(this)
                        .load(
                            getGlideUrl("${viewModel.serverUrl}${attachment.titleLink}", viewModel.token)
                        )
                        .into(
                            binding!!.layoutReplyMessage.ivIconFile)
                    binding?.layoutReplyMessage?.ivIconFile?.contentDescription = getString(R.string.reference_message_attachment_image)

                } else {
                    binding?.layoutReplyMessage?.ivIconFile?.background =
                        getDrawable(requireContext(), R.drawable.substrate_circle_blue)
                    binding?.layoutReplyMessage?.ivIconFile?.setImageResource(R.drawable.ic_file_white_small)
                    binding?.layoutReplyMessage?.ivIconFile?.contentDescription = getString(R.string.reference_message_attachment_file)

                }
            } else {
                binding?.layoutReplyMessage?.ivIconFile?.visibility = GONE
            }
        }
        // The bar fades and slides into place over 300 ms, and becomes VISIBLE only when the
        // animation ends. sendMessage treats a reply as active only while the bar is VISIBLE.
        binding?.layoutReplyMessage?.root?.animate()
            ?.translationY(0f)
            ?.alpha(1f)
            ?.setDuration(300)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)

                    binding?.layoutReplyMessage?.root?.visibility = VISIBLE

                }
            })

        binding?.layoutReplyMessage?.tvUserNameRepliedMessage?.text =
            messageEntity.senderName
        binding?.layoutReplyMessage?.tvUserNameRepliedMessage?.contentDescription = getString(R.string.message_edit_state)
        // Closing the bar also clears the stored replied message and the input's reply state
        // through setRepliedMessage(null).
        binding?.layoutReplyMessage?.ivCloseReplyMessage?.setOnClickListener {
            binding?.layoutReplyMessage?.root?.visibility = GONE
            setRepliedMessage(null)
        }
    }

    /**
     * Stretches the Material bottom-sheet container to the full parent height and opens it
     * expanded. The cast requires the dialog to contain the design_bottom_sheet view as a
     * FrameLayout.
     */
    private fun editBottomSheet() {
        bottomSheet = dialog?.findViewById<View>(org.cyberix.android.app.ip_phone.R.id.design_bottom_sheet) as FrameLayout

        val layoutParams = bottomSheet.layoutParams

        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams

        val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        setDismissOnCollapsed()
    }

    /**
     * The layout is reversed, so adapter position 0 sits at the bottom edge. The scroll listener
     * and initScrollerToLoadingMessages both test whether that position is the first visible one.
     */
    private fun initLayoutManager() {
        binding?.rvMessages?.let {
            centerLayoutManager = CenterLayoutManager(requireContext(), it)
            centerLayoutManager.reverseLayout = true
            binding?.rvMessages?.layoutManager = centerLayoutManager
        }
    }

    /**
     * The adapter gets the current user's id, the token and the server URL, which it needs to tell
     * own messages apart and to load attachments. It also gets the markdown command map from the
     * view model before it is attached to the list.
     */
    private fun initMessageAdapter() {
        messagePagingDataAdapter = MessagePagingDataAdapter(
            viewModel.mySelf?.id.toString(),
            viewModel.token,
            viewModel.serverUrl,
            requireContext(),
            requireActivity(),
            mutableListOf()
        )

        messagePagingDataAdapter.setMarkdownMapCommands(viewModel.markdownMapCommand)
        binding?.rvMessages?.adapter = messagePagingDataAdapter
        binding?.rvMessages?.setItemViewCacheSize(1000)
    }

    /**
     * The message menu is marked as a conference chat. Its close callback and the back handler
     * both dismiss the same popup window.
     */
    private fun initMessagePopup() {
        messagePopup = messagePopup ?: FreeMessagePopupWindow(
            context = requireContext(),
            adapter = messagePopupMenuAdapter
        )

        messagePopupMenuAdapter.setOnCloseMessageMenuListener(onCloseMenuListener)

        messagePagingDataAdapter.setMessageMenu(
            MessageMenuAttachment(
                messagePopup = messagePopup!!,
                messagePopupMenuAdapter = messagePopupMenuAdapter,
                isConferenceChat = true
            )
        )
    }

    /**
     * Photos and videos confirmed in either preview are handed to onMediaSent with their FileType,
     * which carries the caption.
     */
    private fun initPreviewsListeners() {
        videoPreviewFragment.setOnFileSendListener { type ->
            onMediaSent(type)
        }

        imagePreviewFragment.setOnFileSendListener { type ->
            onMediaSent(type)
        }
    }

    /**
     * Runs only while the fragment is resumed, and is cancelled and restarted by repeatOnLifecycle
     * as it leaves and re-enters RESUMED. It skips the first three view-lifecycle states the flow
     * emits. After that, each state change posts whether position 0 is the first visible item.
     */
    private fun initScrollerToLoadingMessages() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewLifecycleOwner.lifecycle.currentStateFlow.drop(3).collect {
                    viewModel.isScrollFirstItemLiveData.postValue(
                        centerLayoutManager.findFirstVisibleItemPosition() == 0
                    )
                }
            }
        }
    }

    /**
     * The subscriber is tagged "CHAT_ROOM_CONVERSATION". The connected service acts as both
     * uploader and downloader.
     */
    private fun initUploadService() {
        FileLoadingService.connection.addSubscriber(
            object : FilesServiceConnectSubscriber("CHAT_ROOM_CONVERSATION") {
                override fun onConnected(service: FileLoadingService) {
                    uploader = service
                    downloader = service
                }
            }
        )
    }

    /**
     * Reads the room from the "ChatRoomInfo" argument, using the typed getter on API 33 and later
     * and the untyped one below that.
     */
    private fun initViewModel() {
        val chatRoomInfo: ChatRoomInfo? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("ChatRoomInfo", ChatRoomInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.get("ChatRoomInfo") as ChatRoomInfo?
            }

        // The !! throws a NullPointerException if the fragment was shown without that argument.
        // The view model is scoped to this fragment, so it outlives view recreation.
        val messagesViewModelFactory = MessagesViewModelFactory(
            requireElphChatClient(),
            chatRoomInfo!!
        )
        viewModel =
            ViewModelProvider(this, messagesViewModelFactory)[MessagesViewModel::class.java]
    }

    /**
     * collectLatest abandons submitting an older PagingData as soon as the view model emits a
     * newer one. The adapter is given the fragment's lifecycle for its paging work.
     */
    private fun loadMessagesIntoAdapter() {
        lifecycleScope.launch {
            viewModel.getPagingMessagesFlow().collectLatest {
                messagePagingDataAdapter.submitData(lifecycle, it)
            }
        }
    }

    /**
     * After a cancelled media pick, the text typed in the menu is put back into the input, but
     * only if at least one media item had been chosen.
     */
    private fun onCancelMediaListener() {
        if (selectFilesMenuFragment.mediaUriListSize > 0) {
            binding?.customEditMessage?.setText(selectFilesMenuFragment.textField)
        }
    }

    /**
     * Registered with the view lifecycle in setListeners and always enabled. While the view is
     * started, back presses that reach the activity close the message menu and hide the keyboard
     * instead of running the default handling.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            messagePopup?.dismiss()
            if (binding?.customEditMessage?.keyboardIsActive() == true) {
                binding?.customEditMessage?.hideAllKeyboard()
            }
        }
    }

    private val onDeleteMessageListener = ChatBottomSheetFragmentDeleteMessageListener(this)

    private val onReplyMessageListener = object : ReplyMessageListener {

        override fun onReplyMessage(messageEntity: MessageEntity) {
            setRepliedMessage(messageEntity)
            binding?.layoutReplyMessage?.ivReplyMessage?.setImageResource(
                R.drawable.ic_reply
            )
            bindReplyMessageView(messageEntity)
        }
    }

    private val onScrollToMessageListener = object : ScrollToMessageListener {

        // Searches the adapter's current items from position 0 upwards for the message id, then
        // scrolls to the first match and highlights it. If the id is not among the currently
        // loaded items, nothing happens.
        override fun onScrollToMessage(messageId: String) {
            var position: Int
            for (index in 0 until messagePagingDataAdapter.itemCount) {
                position = index
                if (messagePagingDataAdapter.getItemByPosition(index)?.message?.id == messageId) {
                    binding?.rvMessages?.scrollToPosition(position)
                    messagePagingDataAdapter.setColorToScrolledPosition(position)
                    return
                } else continue
            }
        }
    }

    /**
     * Lets CameraHelper start the camera through this fragment, so the result comes back to
     * onActivityResult.
     */
    private val onStartActivityResultListener = object : OnStartActivityResultListener {

        override fun startActivityResult(intent: Intent, requestCode: Int) {
            startActivityForResult(intent, requestCode)
        }
    }

    private val onCloseMenuListener = object : CloseMenuListener {

        override fun closeMessageMenu() {
            messagePopup?.dismiss()
        }
    }

    /**
     * Keeps the view model's replied message and the input's reply mode in step; passing null
     * clears both.
     */
    private fun setRepliedMessage(messageEntity: MessageEntity?) {
        viewModel.setRepliedMessage(messageEntity)
        binding?.customEditMessage?.setReplyMessage(messageEntity != null)
    }

    /**
     * Asks the view model to delete the message. On failure the holder's row is rebound from
     * adapter data; on success the optional confirmation dialog is closed.
     */
    internal fun onDeleteMessage(
        viewHolder: RecyclerView.ViewHolder?,
        messageId: String,
        dialog: Dialog? = null,
    ) {
        viewModel.deleteMessage(
            messageId = messageId
        ) { result ->
            if (!result) {
                // adapterPosition is read when the result arrives, not when the delete started, so
                // the revert applies to the item's current position. The message menu hands no holder.
                viewHolder?.let { messagePagingDataAdapter.notifyItemChanged(it.adapterPosition) }
            } else {
                dialog?.dismiss()
            }
        }
    }

    private val sendClickListener = object : OnSendButtonClickListener {

        override fun onSendTextMessage(text: String) {
            sendMessage(text)
            binding?.rvMessages?.scrollToFirstElement()
        }

        // Audio messages are not handled in this chat; both audio callbacks do nothing.
        override fun onSendAudioMessage() {}

        override fun onStopAndSendAudioMessage() {}

    }

    /**
     * Chooses between a reply and a plain message by whether the reply bar is VISIBLE. The stored
     * replied message is cleared only when the reply succeeds.
     */
    private fun sendMessage(message: String) {
        if (binding?.layoutReplyMessage?.root?.visibility == VISIBLE) {
            viewModel.repliedMessage?.let { entity ->
                viewModel.replyMessage(message, entity) { result ->
                    if (result) {
                        setRepliedMessage(null)
                    }
                }
            }
        } else {
            // A fresh random UUID goes with each plain message as its request id. When the send
            // completes, the room's pending send-file text is reset to empty.
            val requestId = UUID.randomUUID().toString()

            viewModel.sendMessage(
                text = message,
                requestId,
                requireActivity()
            ) {
                viewModel.currentRoomInfo.setSendFileText("")
            }
        }
        // The bar is hidden whatever the outcome, even though a failed reply keeps its stored
        // message.
        binding?.layoutReplyMessage?.root?.visibility = GONE

    }

    private val onScrollChatListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // With the reversed layout, position 0 is the bottom end, so any other first visible
            // position counts as scrolled away.
            isMessagesRecyclerScrolled =
                centerLayoutManager.findFirstVisibleItemPosition() != 0
        }
    }

    private fun setListeners() {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, onBackPressedCallback)

        binding?.closeChatBottom?.setOnClickListener {
            dismiss()
        }

        binding?.rvMessages?.addOnScrollListener(onScrollChatListener)

        // The file menu reports chosen files, chosen media and cancellation back through these
        // three callbacks.
        selectFilesMenuFragment.setFileToChatListener(fileToChatListener)

        selectFilesMenuFragment.setMediaToChatListener(mediaToChatListener)

        selectFilesMenuFragment.setOnCancelListener {
            onCancelMediaListener()
        }

        // The adapter raises delete, reply and jump-to-message events through these listeners.
        messagePagingDataAdapter.setOnDeleteMessageListener(onDeleteMessageListener)

        messagePagingDataAdapter.setOnReplyMessageListener(onReplyMessageListener)

        messagePagingDataAdapter.setOnScrollToMessageListener(onScrollToMessageListener)
    }

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. A cancelled pick yields a null URI and nothing is sent.
     */
    private val getFileForSendMessage = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { fileUri ->
        run {
            fileUri?.let {
                if (selectFilesMenuFragment.isAdded) {
                    selectFilesMenuFragment.dismiss()
                }
                sendFile(fileUri)
            }
        }
    }

    /**
     * Stores a file message for fileUri with an optional caption, then starts an upload sync for
     * the room. The camera path (onMediaSent) and the system file picker both come through here. A
     * null URI does nothing, and a file whose display name cannot be read only shows an error
     * toast.
     */
    private fun sendFile(fileUri: Uri?, message: String = "") {
        if (fileUri != null) {
            val fileName = requireActivity().contentResolver.query(fileUri, null, null, null, null)
                ?.use { cursor ->
                    cursor.run {
                        val index = getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        // Reads the display name from the first row of the provider's result.
                        moveToFirst()
                        getString(index)
                    }
                }
            if (fileName != null) {
                // Grants this app's own package read access to the URI so the upload service can
                // open it.
                requireActivity().grantUriPermission(
                    requireActivity().packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                val fileMime = requireActivity().contentResolver.getType(fileUri).toString()
                val fileStream = fileUri.toString()
                viewModel.saveFileMessageToDatabase(fileName, fileMime, fileStream, message, requireContext())

                // The sync receives the room id and the banned flag; before the service connects,
                // uploader is null and this call is skipped.
                uploader?.syncFiles(
                    viewModel.currentRoomInfo.roomId,
                    viewModel.isUserBanned)
                viewModel.currentRoomInfo.setSendFileStream("")

                // Scrolls to the newest message so the new file shows at the bottom.
                binding?.rvMessages?.scrollToFirstElement()
            } else showToast(R.string.error_with_send_file)
        }
    }

    /**
     * Follows the same steps as sendFile; the attachment menu's file and media callbacks use this
     * one.
     */
    private fun sendFileMessage(fileUri: Uri?, message: String = "") {
        if (fileUri != null) {
            val fileName = requireActivity().contentResolver.query(fileUri, null, null, null, null)
                ?.use { cursor ->
                    cursor.run {
                        val index = getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        moveToFirst()
                        getString(index)
                    }
                }
            if (fileName != null) {
                requireActivity().grantUriPermission(
                    requireActivity().packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                val fileMime = requireActivity().contentResolver.getType(fileUri).toString()
                val fileStream = fileUri.toString()
                viewModel.saveFileMessageToDatabase(fileName, fileMime, fileStream, message, requireContext())

                uploader?.syncFiles(
                    viewModel.currentRoomInfo.roomId,
                    viewModel.isUserBanned)
                viewModel.currentRoomInfo.setSendFileStream("")

                binding?.rvMessages?.scrollToFirstElement()
            } else showToast(R.string.error_with_send_file)
        }
    }

    private val fileToChatListener = object : FileToChatListener {

        // The menu is closed before sending; fileType is not used here.
        override fun addFile(fileUri: Uri, fileType: String) {
            if (selectFilesMenuFragment.isAdded) {
                selectFilesMenuFragment.dismiss()
            }
            sendFileMessage(fileUri)

        }

        // Opens the system content picker for any MIME type; the chosen URI arrives in
        // getFileForSendMessage.
        override fun sendFile() {
            getFileForSendMessage.launch("*/*")
        }
    }

    /**
     * Per onRequestFilePermissionResult, the file menu is opened from this callback when the
     * requested permissions come back granted.
     */
    private val requestFilePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onRequestFilePermissionResult(requireContext(), permissions) {
            openFileMenu()
        }
    }

    private val onOpenFileMenuClickListener = object : OnOpenFileMenuClickListener {

        override fun onClick() {
            // Opens the menu at once when file permission is already held, otherwise asks for it
            // first.
            if (requireActivity().checkFilePermission()) {
                openFileMenu()
            } else {
                launchFileRequestPermissionLauncher(requestFilePermissionsLauncher)
            }
        }
    }

    /**
     * Called from onStart, so the input's listeners and teleconference state are set again on
     * every start.
     */
    private fun setEditMessageClickListener() {
        binding?.customEditMessage?.setOnSendButtonClick(sendClickListener)
        binding?.customEditMessage?.setNewState(CustomEditMessage.MessageState.TELECONFERENCE)
        binding?.customEditMessage?.setOnOpenFileMenuClickListener(onOpenFileMenuClickListener)
    }

    /**
     * The isAdded check stops a repeated tap from showing the same dialog fragment twice. It is
     * shown through the parent manager under the conversation fragment's tag.
     */
    internal fun openFileMenu() {
        if (!selectFilesMenuFragment.isAdded)
            selectFilesMenuFragment.show(parentFragmentManager, ChatRoomConversationFragment.FRAGMENT_MANAGER_TAG)
    }

    private val mediaToChatListener = object : MediaToChatListener {

        override fun openChatField(mediaUris: ArrayList<String>, text: String) {
            if (selectFilesMenuFragment.isAdded) {
                selectFilesMenuFragment.dismiss()
            }
            // Only the URI equal to the first entry gets the caption. Other entries are sent
            // without text, so for ["a", "b", "a"] the caption goes with both "a" items and not
            // with "b".
            for (mediaUri in mediaUris) {
                if (mediaUri == mediaUris[0]) {
                    sendFileMessage(Uri.parse(mediaUri), text)
                } else {
                    sendFileMessage(Uri.parse(mediaUri))
                }
            }
        }

        // The camera is started through onStartActivityResultListener; isChoicePhotoMode is passed
        // on unchanged.
        override fun startCamera(isChoicePhotoMode: Boolean) {
            CameraHelper.openCamera(requireContext(), onStartActivityResultListener, isChoicePhotoMode)
        }
    }

    /**
     * Each preview fragment is created once per fragment instance and reused for every capture;
     * only its arguments change before each show.
     */
    private val imagePreviewFragment: ImagePreviewFragment = ImagePreviewFragment()
    private val videoPreviewFragment: VideoPreviewFragment = VideoPreviewFragment()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The file menu is closed on every result, including cancelled ones.
        if (selectFilesMenuFragment.isAdded) {
            selectFilesMenuFragment.dismiss()
        }

        // Only successful results count. The camera codes open a preview; any other code is taken
        // as a picked file and stored from data's URI.
        if (resultCode == RESULT_OK) {
            if (requestCode == 50 || requestCode == 49) {
                openPreviewFragment(requestCode)
            } else {
                saveFileMessageToDatabase(data)
            }
        }
    }

    /**
     * The video preview receives the path CameraHelper last recorded as its file URI.
     */
    private fun openVideoPreviewFragment() {
        val previewArg = FilePreviewArg().apply {
            fileUri = CameraHelper.cameraMediaFilePath.toString()
        }

        videoPreviewFragment.arguments = createFragmentBundle(previewArg)
        videoPreviewFragment.show(childFragmentManager, "VideoPreviewFragment")
    }

    private fun openImagePreviewFragment() {
        val previewArg = FilePreviewArg().apply {
            fileUri = CameraHelper.cameraMediaFilePath.toString()
        }

        imagePreviewFragment.arguments = createFragmentBundle(previewArg)
        imagePreviewFragment.show(childFragmentManager, "ImagePreviewFragment")
    }

    // Request code 50 opens the video preview, 49 the image preview
    private fun openPreviewFragment(requestCode: Int) {
        if (requestCode == 50) {
            openVideoPreviewFragment()
        } else if (requestCode == 49) {
            openImagePreviewFragment()
        }
    }

    /**
     * Looks up the display name and MIME type of data's URI and stores a file message with no
     * caption. A missing URI does nothing, and an unreadable name only shows an error toast.
     */
    private fun saveFileMessageToDatabase(data: Intent?) {
        data?.data?.let { uri ->
            val fileName = requireContext().contentResolver.query(uri, null, null, null, null)
                ?.use { cursor ->
                    cursor.run {
                        val index = getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        moveToFirst()
                        getString(index)
                    }
                }
            val fileMime = requireContext().contentResolver.getType(uri).toString()
            val fileStream = data.data.toString()

            if (fileName != null) {
                viewModel.saveFileMessageToDatabase(fileName, fileMime, fileStream, "", requireContext() )
            } else showToast(R.string.error_with_send_file)
        }
    }

    /**
     * Saves the captured media to the camera directory, then sends CameraHelper's current media
     * path with the caption taken from either FileType case.
     */
    private fun onMediaSent(type: FileType) {
        CameraHelper.saveMediaToCameraDirectory(requireContext(), fileType = type)

        val message = when (type) {
            is FileType.Image -> type.message
            is FileType.Video -> type.message
        }

        sendFile(CameraHelper.cameraMediaFilePath, message)
    }

}
