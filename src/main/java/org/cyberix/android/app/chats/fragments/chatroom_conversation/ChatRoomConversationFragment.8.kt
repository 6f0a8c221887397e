package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import org.cyberix.android.app.chats.adpaters.MessagePagingDataAdapter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.fragments.detail.DetailImageFragment
import org.cyberix.android.app.chats.fragments.sending_file.SelectFilesMenuFragment
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.util.TimeUtil
import org.cyberix.android.app.chats.util.downloadService.abstr.UploadContract
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.view.stopVoiceMessageTimer
import org.cyberix.android.app.chats.util.view.custom_edit_message.CustomEditMessage
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.chats.voice.WavRecorder
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.prefs.ServerVersionsPref
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomConversationBinding
import org.cyberix.android.app.logging.Logger

class ChatRoomConversationFragment : BaseElphNavigationFragment(), FileToChatListener,
    MediaToChatListener, CloseMenuListener {
    internal lateinit var binding: FragmentChatroomConversationBinding
    internal lateinit var viewModel: MessagesViewModel
    internal lateinit var messagePagingDataAdapter: MessagePagingDataAdapter
    internal var selectedMessages: MutableList<MessageEntity> = mutableListOf()
        internal var finalAmplitude: List<Double> = emptyList()


        private var selectFilesMenuFragment: SelectFilesMenuFragment = SelectFilesMenuFragment()




    private val FRAGMENT_MANAGER_TAG: String = SelectFilesMenuFragment::class.java.simpleName

    private lateinit var voiceMessageTimeService: Intent
    internal var voiceMessageDurationTime: Double = 0.0
    internal var finalMessageDurationTime: Double = 0.0
    private var btnLockStart: Float = 0f
    private var arrowLockStart: Float = 0f
    internal lateinit var audioFileSend: String
    private var uploader: UploadContract? = null

    private fun onViewCreatedStopRecord(fragment: ChatRoomConversationFragment, view: View) {
        fragment.binding.customEditMessage.setNewState(CustomEditMessage.MessageState.CONTAIN_VOICE)
        stopVoiceMessageTimer(
            fragment.requireMainActivity(),
            fragment.voiceMessageTimeService
        )

        fragment.binding.customEditMessage.recordVoiceMessageTimeFinal.text =
            TimeUtil.getAudioMessageDuration(fragment.voiceMessageDurationTime)
        // Freezes the recorded length for sending, e.g. 12.9 s, before the running value can
        // change.
        fragment.finalMessageDurationTime = fragment.voiceMessageDurationTime
        fragment.binding.lockRecordLayout.root.isVisible = false
        fragment.binding.stopRecord.isVisible = false
        // Puts the lock button and arrow back at their positions from when recording began.
        fragment.binding.lockRecordLayout.btnLock.y = fragment.btnLockStart
        fragment.binding.lockRecordLayout.arrowLock.y = fragment.arrowLockStart
        fragment.showRewindButton(false)

        WavRecorder.stopRecording(VoiceRecordingStopCallback(fragment))
    }



    private fun openDetailImageClick(fragment: ChatRoomConversationFragment, view: View) {
        val detailFileArg = DetailFileArg()

        // A room type other than "d" takes its avatar from the room id; type "d" takes it from the
        // room name.
        val filePath = if (fragment.viewModel.currentRoomInfo.roomType != "d") {
            "${fragment.viewModel.serverUrl}/avatar/room/${fragment.viewModel.currentRoomInfo.roomId}"
        } else
            "${fragment.viewModel.serverUrl}/avatar/${fragment.viewModel.currentRoomInfo.roomName}"
        // When the room name equals the current user's username, the literal
        // "SAVED_MESSAGE_ICON_URL" is passed as the path instead of a server avatar URL.
        val isRoomType = fragment.viewModel.currentRoomInfo.roomName == fragment.viewModel.mySelf?.username
        val newFilePath = if (isRoomType) {
            "SAVED_MESSAGE_ICON_URL"
        } else
            filePath
        detailFileArg.filePath = newFilePath

        DetailImageFragment.Instance.show(fragment.childFragmentManager, detailFileArg)
    }

    internal fun openFileMenu() {
        // A dialog fragment that is already added must not be shown a second time.
        if (!selectFilesMenuFragment.isAdded)
            selectFilesMenuFragment.show(requireMainActivity().supportFragmentManager, FRAGMENT_MANAGER_TAG)
    }

    internal fun removeSelectionMode() {
        // Returns early when detached, because requireMainActivity below would throw.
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

    private fun resetVoiceMessageTimer() {
        stopVoiceMessageTimer()
        // The zero is pushed to the edit view so the next recording starts its display from zero.
        voiceMessageDurationTime = 0.0
        binding.customEditMessage.updateVoiceMessageDuration(voiceMessageDurationTime)
    }

    internal fun saveAndSendLogFile() {
        val messageForLogFile = buildString {
            append(getString(R.string.client_info))
            append("\tElph: 2.4.1.3 \n")

            // The server header is written only when at least one server version is known.
            if (ServerVersionsPref.sswServerVersion.isNullOrEmpty() &&
                ServerVersionsPref.chatServerVersion.isNullOrEmpty() &&
                ServerVersionsPref.elphApiVersion.isNullOrEmpty() &&
                ServerVersionsPref.sswServerVersionFromElphApi.isNullOrEmpty() ) {

            } else {
                append(ApplicationIpPhone.context.getString(R.string.server_info))
            }

            if (!ServerVersionsPref.sswServerVersion.isNullOrEmpty() ||
                !ServerVersionsPref.sswServerVersionFromElphApi.isNullOrEmpty()) {

                // The SSW version reported through the Elph API wins over the stored SSW version
                // when both are set.
                append("\tSSW: ${if (!ServerVersionsPref.sswServerVersionFromElphApi.isNullOrEmpty()) ServerVersionsPref.sswServerVersionFromElphApi else ServerVersionsPref.sswServerVersion}\n")
            }
            if (!ServerVersionsPref.chatServerVersion.isNullOrEmpty()) {
                append("\tChat Server: ${ServerVersionsPref.chatServerVersion}\n")
            }

            if (!ServerVersionsPref.elphApiVersion.isNullOrEmpty()) {
                append("\tElph API: ${ServerVersionsPref.elphApiVersion}")
            }

        }


        // Not cancelable, so the dialog stays up until saveAndSendLogFileResult dismisses it.
        val alertDialog: AlertDialog = AlertDialog.Builder(requireContext()).setCancelable(false).create()
        val userList = MutableLiveData<String>()

        // The observer is attached before assembly starts so that no update is missed, and it is
        // removed again once the log file is handled.
        userList.observe(requireActivity(), SaveLogFileCallback(alertDialog, this))

        Logger.assembleLogFile({ filePath ->
            saveAndSendLogFileResult(this, messageForLogFile, userList, alertDialog, filePath)
        }, requireContext(), userList)

    }

    /**
     * filePath is force-unwrapped, so a null path from log assembly throws here.
     */
    private fun saveAndSendLogFileResult(fragment: ChatRoomConversationFragment, messageForLogFile: String, userList: MutableLiveData<String>, alertDialog: AlertDialog, filePath: String?) {
        fragment.viewModel.saveFileMessageToDatabase(
            filePath!!, "file", "file://${fragment.requireActivity().filesDir}/${Logger.LOG_FILE_NAME}",
            messageForLogFile, fragment.requireContext())

        // With no uploader set, the message is only saved locally and nothing is synced.
        fragment.uploader?.syncFiles(fragment.viewModel.currentRoomInfo.roomId, fragment.viewModel.isUserBanned)
        // Drops the observer added in saveAndSendLogFile so later updates do not reach the
        // dismissed dialog.
        userList.removeObservers(fragment.requireActivity())
        alertDialog.dismiss()
    }

    private fun saveDraftMessageToDb() {
        val draftMessage = binding.customEditMessage.text.toString()
        // A draft is kept even with empty text while a reply target is pending, so the reply
        // survives.
        if (draftMessage.isNotEmpty() || viewModel.repliedMessage != null)
            viewModel.saveDraftMessage(draftMessage, viewModel.repliedMessage)
        else viewModel.removeDraftMessage()
    }

    internal fun scrollToFirstElement() {
        // Scroll to the newest message after a short delay
        Handler(Looper.getMainLooper())
            .postDelayed({ scrollToFirstElementDelayed(this) },100)
        // The unread count and badge are cleared at once, without waiting for the delayed scroll.
        viewModel.unreadCount = 0
        binding.rewindChat.showBadge(false)
    }

    private fun scrollToFirstElementDelayed(fragment: ChatRoomConversationFragment) {
        with(fragment.binding) {
            rvMessages.smoothScrollToPosition(0)
        }
    }

    internal fun sendAudioFile() {
        // The duration is truncated to whole seconds, e.g. 12.9 becomes 12.
        viewModel.sendAudioFile(audioFileSend, finalAmplitude, finalMessageDurationTime.toInt(), requireContext()) {
            scrollToFirstElement()
        }
    }
}
