package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import org.cyberix.android.app.chats.adpaters.MessagePagingDataAdapter
import org.cyberix.android.app.chats.fragments.previews.ImagePreviewFragment
import org.cyberix.android.app.chats.fragments.previews.VideoPreviewFragment
import org.cyberix.android.app.chats.fragments.sending_file.SelectFilesMenuFragment
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.FilePreviewArg
import org.cyberix.android.app.chats.fragments.util.createFragmentBundle
import org.cyberix.android.app.chats.messages.payloads.HolderMessagePayload
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.messages.popup_menu.views.FreeMessagePopupWindow
import org.cyberix.android.app.chats.util.CameraHelper
import org.cyberix.android.app.chats.util.SaveFileToPublicDir
import org.cyberix.android.app.chats.util.copyFileToPublicDownloadsDir
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.chats.util.downloadService.abstr.DownloadContract
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.view.resetVoiceMessageTimer
import org.cyberix.android.app.chats.util.view.startVoiceMessageTimer
import org.cyberix.android.app.chats.util.view.stopVoiceMessageTimer
import org.cyberix.android.app.chats.util.view.custom_edit_message.CustomEditMessage
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.chats.voice.WavRecorder
import org.cyberix.android.app.chats.voice.player.PlayerAudioMessages
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.elph.utils.BroadcastReceiverManager
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomConversationBinding
import org.cyberix.android.app.logging.Logger

/**
 * The room conversation fragment.
 *
 * Displays the messages of a room and lets the user download, save and
 * send files and voice messages.
 */
class ChatRoomConversationFragment : BaseElphNavigationFragment(), FileToChatListener,
    MediaToChatListener, CloseMenuListener {
    companion object {
        private val TAG = ChatRoomConversationFragment::class.java.simpleName
        /**
         * Key under which this screen is removed from FileLoadingService.connection's subscribers.
         */
        private const val CHAT_CONVERSATION_ACTIVITY = "CHAT_ROOM_CONVERSATION"
    }

    /** Fragment view binding. */
    lateinit var binding: FragmentChatroomConversationBinding

    /** Paging data adapter. */
    lateinit var messagePagingDataAdapter: MessagePagingDataAdapter

    /** Duration of the current voice message. */
    var voiceMessageDurationTime: Double = 0.0

    /** Last voice message duration. */
    var finalMessageDurationTime: Double = 0.0

    /** Voice message file. */
    var audioFileSend: String? = null

    /** Last waveform data. */
    var finalAmplitude: List<Double> = emptyList()

    /**
     * Media player.
     */
    private lateinit var player: PlayerAudioMessages

    /**
     * Broadcast receiver manager.
     */
    private lateinit var broadcastReceiverManager: BroadcastReceiverManager

    /**
     * Message popup window.
     */
    private var messagePopup: FreeMessagePopupWindow? = null

    /**
     * Messages view model.
     */
    lateinit var viewModel: MessagesViewModel

    /**
     * Start positions of the lock button and arrow, restored when recording stops.
     */
    private var btnLockStart: Float = 0.0f
    private var arrowLockStart: Float = 0.0f
    private var getVoiceMessageX: Float = 0.0f
    private var getVoiceMessageY: Float = 0.0f

    /** Whether the current voice message is dropped. */
    private var isDropVoiceMessage: Boolean = false

    /**
     * Voice message timer service Intent.
     */
    private lateinit var voiceMessageTimeService: Intent

    /**
     * While null, onDownloadFile starts no download.
     */
    private var downloader: DownloadContract? = null

    private fun voiceMessageStart(event: MotionEvent) {
        binding.customEditMessage.newState = CustomEditMessage.MessageState.VOICE_MESSAGE_IN_RECORDING
        // Cleared so a new recording does not inherit the dropped flag of the previous one.
        isDropVoiceMessage = false
        binding.customEditMessage.setVoiceLock(false)
        // Raw screen coordinates of the press that started recording.
        getVoiceMessageY = event.rawY
        getVoiceMessageX = event.rawX
        binding.stopRecord.isVisible = false
        binding.lockRecordLayout.root.isVisible = true
        binding.lockRecordLayout.btnLock.isVisible = true
        binding.lockRecordLayout.arrowLock.isVisible = true
        binding.linearLayoutLockRecord.isVisible = true
        // The reset returns the starting duration, and the timer is started from that same value,
        // so the two stay in step.
        voiceMessageDurationTime =
            requireMainActivity().resetVoiceMessageTimer(binding.customEditMessage, voiceMessageTimeService)
        requireMainActivity().startVoiceMessageTimer(voiceMessageTimeService, voiceMessageDurationTime)
        WavRecorder.startRecording(
            context = requireContext()
        )
    }

    private fun voiceMessageStop() {
        binding.customEditMessage.newState = CustomEditMessage.MessageState.NO_SEND
        binding.stopRecord.isVisible = false
        binding.linearLayoutLockRecord.isVisible = false
        binding.lockRecordLayout.root.isVisible = false
        // Puts the lock button and arrow back at their saved start positions for the next
        // recording.
        binding.lockRecordLayout.btnLock.y = btnLockStart
        binding.lockRecordLayout.arrowLock.y = arrowLockStart
        // The timer is stopped before recording ends, so voiceMessageDurationTime no longer
        // changes when the callback reads it.
        requireMainActivity().stopVoiceMessageTimer(voiceMessageTimeService)

        // The fields are set inside the callback before sendAudioFile runs, so they hold this
        // recording's amplitudes, duration and file name when it is called.
        WavRecorder.stopRecording { fileName ->
            finalAmplitude = WavRecorder.finalAmplitudeArray
            finalMessageDurationTime = voiceMessageDurationTime
            audioFileSend = fileName

            sendAudioFile()
        }
    }

    /**
     * Image preview fragment.
     */
    private var imagePreviewFragment = ImagePreviewFragment()

    /**
     * Video preview fragment.
     */
    private var videoPreviewFragment = VideoPreviewFragment()

    /**
     * Menu for selecting files to send.
     */
    private var selectFilesMenuFragment = SelectFilesMenuFragment()


    override fun addFile(fileUri: Uri, fileType: String) {
        // Same guard as in onActivityResult: dismiss only while the menu is shown.
        if (selectFilesMenuFragment.isAdded) {
            selectFilesMenuFragment.dismiss()
        }
        sendFile(fileUri, "")
    }

    override fun closeMessageMenu() {
        messagePopup?.dismiss()
    }

    /**
     * Returned by getNextDestinationId and getNextDestinationArg.
     */
    private var nextDestinationId = R.id.action_chatsFragment_to_chatRoomConversationFragment
    private var nextDestinationArg: BaseFragmentArg? = null

    override fun getNextDestinationId(): Int = nextDestinationId

    override fun getNextDestinationArg(): BaseFragmentArg? = nextDestinationArg

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d(
            TAG, "onActivityResult " +
                    "requestCode" +
                    ":$requestCode " +
                    "resultCode" +
                    "$resultCode"
        )
        // The file menu is closed for every result, whether or not it succeeded. The isAdded check
        // means dismiss only runs while the menu is shown.
        if (selectFilesMenuFragment.isAdded) {
            selectFilesMenuFragment.dismiss()
        }
        // 49 - photo taken with the camera, 50 - video recorded with the camera
        if (requestCode == 49 && resultCode == RESULT_OK) {
            val arg = FilePreviewArg()
            arg.fileUri = CameraHelper.getCameraMediaFilePath().toString()
            imagePreviewFragment.arguments = createFragmentBundle(arg)
            imagePreviewFragment.show(childFragmentManager, "ImagePreviewFragment")
        } else if (requestCode == 50 && resultCode == RESULT_OK) {
            val arg = FilePreviewArg()
            arg.fileUri = CameraHelper.getCameraMediaFilePath().toString()
            nextDestinationArg = arg
            // Unlike the image branch, the video preview gets no arguments bundle. The recorded
            // file's path is kept only in nextDestinationArg, which getNextDestinationArg returns.
            videoPreviewFragment.show(childFragmentManager, "VideoPreviewFragment")
        } else {
            // Any other request code lands here, and so does a cancelled camera result. With no
            // returned URI, nothing is saved.
            val fileUri = data?.data
            if (fileUri == null) {
                return
            }
            // The display name is read from the first row of the provider's query. The file type
            // is the content resolver's MIME type turned into a string.
            val fileName =
                requireContext().contentResolver.query(fileUri, null, null, null, null)?.use {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    it.moveToFirst()
                    it.getString(nameIndex)
                }
            val fileType = requireContext().contentResolver.getType(fileUri).toString()
            viewModel.saveFileMessageToDatabase(
                fileName!!,
                fileType,
                fileUri.toString(),
                "",
                requireContext()
            )
        }
    }

    /**
     * Variable for the callback of the [OnBackPressedCallback].
     */
    val callback: OnBackPressedCallback

    /**
     * The back button goes through the dispatcher, so registered OnBackPressedCallbacks get to
     * handle it.
     */
    override fun onAttachFragmentUIState() {
        requireMainActivity().setChatBackButtonVisibility(0) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        requireMainActivity().actionBarTitle = ""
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
        // Inflated with no parent, so layout params declared on the layout's root are not applied.
        binding = FragmentChatroomConversationBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // viewModel is lateinit and may never have been assigned; without this guard, reaching it
        // would throw.
        if (::viewModel.isInitialized) {
            viewModel.unSubscribeRoomSubscriptions()
            viewModel.removeObservers(requireActivity())
            viewModel.saveOfflineMessagesToDatabase()
            // viewModelStore.clear() clears the fragment's ViewModels, so every viewModel call
            // here has to come before it. Offline messages are saved only on this path, not in
            // onDetachFragmentUIState.
            viewModelStore.clear()
        }

        // Removed under the same key as in the companion object.
        FileLoadingService.connection.removeSubscriber(CHAT_CONVERSATION_ACTIVITY)
        (requireActivity() as MainActivity).chatToolbar.apply {
            setOnClickListener(null)
        }
        messagePagingDataAdapter.holderBindingPositionMutableList.removeObservers(this)
        broadcastReceiverManager.unregisterReceiver(updateVoiceMessageTimer)
        player.pause()
    }

    /**
     * Undoes the toolbar changes from onAttachFragmentUIState and hides the room-specific views.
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

    /**
     * While in the background, typing status is cleared and room and status subscriptions are
     * dropped. onResume only subscribes statuses again.
     */
    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) {
            clearTypingStatus()
            viewModel.unSubscribeRoomSubscriptions()
            unsubStatuses()
        }
        messagePopup?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        hideBottomNavigation()
        requireMainActivity().setChatBackButtonVisibility(0) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        subscribeStatuses()
    }

    override fun onStart() {
        super.onStart()
        // Unlike onPause and onDestroyView, this has no isInitialized guard, so viewModel must be
        // assigned before the fragment reaches onStart.
        viewModel.isRoomCurrent = true
        viewModel.hideNotificaions()
    }

    /**
     * Paired with onStart: the room counts as current only between start and stop.
     */
    override fun onStop() {
        super.onStop()
        viewModel.isRoomCurrent = false
    }

    /**
     * Does nothing when downloader is null. Otherwise it requires a non-null message entity and a
     * known user id.
     */
    fun onDownloadFile() {
        viewModel.getDownloadMessage {
            downloader?.downloadFile(
                HolderMessagePayload(
                    entity = it!!,
                    userId = viewModel.mySelf?.id!!,
                    isEditing = false,
                    token = viewModel.token,
                    serverUrl = viewModel.serverUrl
                )
            )
        }
    }

    /**
     * A null entity is skipped with no message. Either result shows "<text> <download dir>/<app
     * name>.".
     */
    fun onSaveDirFile() {
        viewModel.getDownloadMessage { entity ->
            if (entity != null) {
                copyFileToPublicDownloadsDir(
                    requireContext(),
                    entity,
                    object : SaveFileToPublicDir {
                        override fun error() {
                            snack(
                                requireActivity().window.decorView.findViewById(android.R.id.content),
                                requireContext(),
                                "${requireContext().getString(R.string.error_file_save_to)} ${requireContext().getString(R.string.download_directory)}/${requireContext().getString(R.string.app_name)}."
                            )
                        }

                        override fun success() {
                            snack(
                                requireActivity().window.decorView.findViewById(android.R.id.content),
                                requireContext(),
                                "${requireContext().getString(R.string.success_file_save_to)} ${requireContext().getString(R.string.download_directory)}/${requireContext().getString(R.string.app_name)}."
                            )
                        }
                    }
                )
            }
        }
    }

}
