package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import java.io.File
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.model.MessageDraftEntity
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.fragments.detail.DetailImageFragment
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.view.stopVoiceMessageTimer
import org.cyberix.android.app.chats.util.view.custom_edit_message.CustomEditMessage
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.chats.voice.WavRecorder
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomConversationBinding

class ChatRoomConversationFragment : BaseElphNavigationFragment(),
    FileToChatListener, MediaToChatListener, CloseMenuListener {

    private lateinit var binding: FragmentChatroomConversationBinding
    private lateinit var viewModel: MessagesViewModel
    private lateinit var voiceMessageTimeService: Intent
    private var editedMessage: MessageEntity? = null
    private var selectedMessages: List<MessageEntity> = ArrayList()

    private var isDropVoiceMessage: Boolean = false
    private var btnReplaceOnClickListener: View.OnClickListener? = null
    private var btnLockStart = 0f
    private var arrowLockStart = 0f

    private fun bindDraftMessage(draftMessage: MessageDraftEntity) {
        binding.customEditMessage.setText(draftMessage.message)
        // With no replyMessageId no reply is restored. The lookup calls back later, so the reply
        // view may appear after the text.
        draftMessage.replyMessageId?.apply {
            viewModel.getRepliedMessageFromDb(this) {
                setRepliedMessage(it)
                bindReplyMessageView(it)
            }
        }

    }
    private fun addVoiceMessageStopButton() {
        binding.customEditMessage.setVoiceLock(true)

        binding.lockRecordLayout.root.visibility = View.GONE
        binding.stopRecord.visibility = View.VISIBLE

        // Puts the lock button and arrow back at their start positions so the next drag begins
        // from there.
        binding.lockRecordLayout.btnLock.y = btnLockStart
        binding.lockRecordLayout.arrowLock.y = arrowLockStart
    }

    private fun actionSwipeSendButton() {
        binding.customEditMessage.setNewState(CustomEditMessage.MessageState.NO_SEND)
        // Marks the recording as discarded before stopping, so this stop is not treated as a send.
        isDropVoiceMessage = true
        binding.lockRecordLayout.btnLock.y = btnLockStart
        binding.lockRecordLayout.arrowLock.y = arrowLockStart
        binding.stopRecord.visibility = View.GONE
        binding.lockRecordLayout.root.visibility = View.GONE
        requireMainActivity().stopVoiceMessageTimer(voiceMessageTimeService)

        // Called after the UI reset and timer stop, so the views are already back in their idle
        // state.
        WavRecorder.stopRecording()
    }

    private fun bindEditMessageView(messageEntity: MessageEntity) {
        val attachment = AttachmentConverter.getInstance().toAttachment(messageEntity.attachment)

        binding.layoutReplyMessage.root.apply {
            animate()
                .translationY(0F)
                .alpha(1.0f).setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    // The reply flag and visibility are set only after the slide-in finishes, not
                    // when it starts.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)

                        binding.customEditMessage.setReplyMessage(true)

                        binding.layoutReplyMessage.root.visibility = View.VISIBLE

                    }

                })
        }

        // если вложение - голосовое сообщение
        if (attachment != null) {
            if (attachment.audioUrl != null) {
                binding.layoutReplyMessage.tvRepliedMessage.text =
                    getText(R.string.voice_message)

                editTextMessageViewVisibility(View.VISIBLE)
                editAttachmentMessageViewVisibility(View.GONE)

            } else {
                editTextMessageViewVisibility(View.GONE)
                editAttachmentMessageViewVisibility(View.VISIBLE)

                // With neither video nor image there is nothing to preview, so both the edit
                // button and its icon are hidden.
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
                            // The authority must match the FileProvider declared for the app, or
                            // getUriForFile throws. The path is always built from imageUrl, even
                            // when only videoUrl is set.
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

                // A null btnReplaceOnClickListener clears any listener left from an earlier edit.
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
        binding.customEditMessage.setText(messageEntity.message)

        binding.layoutReplyMessage.ivIconFile.visibility = View.GONE

        binding.layoutReplyMessage.tvUserNameRepliedMessage.text =
            getText(R.string.editing)

        binding.layoutReplyMessage.tvUserNameRepliedMessage.contentDescription =
            getString(R.string.message_edit_state)

        // обработчик для закрытия EditMessageView
        binding.layoutReplyMessage.ivCloseReplyMessage.setOnClickListener {

            binding.customEditMessage.setReplyMessage(false)
            binding.layoutReplyMessage.root.visibility = View.GONE
            // Clearing editedMessage leaves edit mode.
            editedMessage = null

            binding.customEditMessage.setText("")
        }
    }

    /**
     * True when every selected message was sent by the current user.
     */
    fun allSelectedMessagesYours(): Boolean {
        return try {
            // An empty selection gives true. A null userName throws inside the lambda and the
            // catch turns the whole check into false; the match is a substring test against the
            // own username text.
            selectedMessages.all { it.userName!!.contains(viewModel.mySelf?.username.toString()) }
        } catch (e: Exception) {
            false
        }
    }
}
