package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.lifecycleScope
import chat.rocket.core.model.UserActivity
import com.bumptech.glide.Glide
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter
import org.cyberix.android.app.chats.db.model.MessageDraftEntity
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.util.getGlideUrl
import org.cyberix.android.app.chats.util.TimeUtil
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomConversationBinding

class ChatRoomConversationFragment : BaseElphNavigationFragment(), FileToChatListener, MediaToChatListener,
    CloseMenuListener {

    private lateinit var viewModel: MessagesViewModel

    private lateinit var binding: FragmentChatroomConversationBinding

    private var draftMessage: MessageDraftEntity? = null

    private var selectedMessages = mutableListOf<MessageEntity>()

    private val typingUsers: MutableSet<String> = mutableSetOf()
    private val userTypedActivities: MutableSet<UserActivity> = mutableSetOf()

    private fun bindReplyMessageView(message: MessageEntity) {
        // A reply and a forward preview are not shown together. The forward preview is hidden here
        // and restored when the reply is closed.
        if (viewModel.forwardedMessage != null) {
            binding.layoutForwardMessage.root.visibility = View.GONE
        }
        val forwardMessage = MessagesBlockListConverter.getInstance()
            .toMessagesBlockList(message.messageBlocks)
            ?.firstOrNull { it.type == "forward" }
        val attachment = AttachmentConverter.getInstance().toAttachment(message.attachment)
        when {
            forwardMessage != null -> {
                when {
                    // The null-safe chain passes through toString(), so this branch is taken
                    // whenever the forward block exists and its message text is non-empty.
                    // Attachments are consulted only otherwise.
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
            message.message.isEmpty() -> {
                binding.layoutReplyMessage.tvRepliedMessage.text = attachment?.title
                binding.layoutReplyMessage.tvRepliedMessage.contentDescription = getString(R.string.reference_message_attachment_file)
            }
            else -> {
                binding.layoutReplyMessage.tvRepliedMessage.text = message.message
                binding.layoutReplyMessage.tvRepliedMessage.contentDescription = getString(R.string.reference_message_text)
            }
        }

        // This runs after the text branches on purpose: an image attachment overwrites whatever
        // text was set above with the generic image label.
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

        // The view fades and slides in to translationY 0. It is only marked VISIBLE when the 300
        // ms animation ends.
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
        // Closing a reply clears the reply target and drops the saved draft. A pending forward
        // then gets its preview back.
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
     * The count is read on the IO scope and awaited in lifecycleScope, so the adapter and
     * placeholder updates run on the main thread. A count of zero or less empties the list and the
     * recycled view pool and shows the placeholder. Otherwise startAtId is passed on for the
     * initial scroll.
     */
    private fun checkMessageCount(startAtId: Long? = null) {
        val messageCount = ScopeModule.ioScope.async {
            viewModel.getMessageCountByRoomId(viewModel.getCurrentRoomInfo().roomId)
        }
        lifecycleScope.launch {
            messageCount.await().apply {
                if (this@apply <= 0) {
                    messagesRecyclerView.recycledViewPool.clear()
                    messagesAdapter.submitList(emptyList())
                    showAnimationPlaceHolder()
                } else {
                    scrollToLastUnreadMessageOnOpen(startAtId)
                }
            }
        }
    }

    /**
     * The sets are cleared before the callbacks fire, so listeners receive empty collections and
     * the typing line is reset.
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
     * Copied text is ordered oldest first whatever the selection order. A single message needs no
     * sort.
     */
    private fun copySelectedMessagesAsText() {
        if (selectedMessages.size > 1) {
            selectedMessages.sortBy { it.timestamp }
        }
        var toastText = ""
        // Each entry becomes "name, [date]\ntext\n\n". For two messages that is two such blocks in
        // a row.
        selectedMessages.forEach {
            toastText = "${toastText}${it.senderName}, " +
                "[${TimeUtil.getMessageFullSendDate(it.timestamp)}]\n" +
                "${it.message}\n\n"
        }
        // Drops the trailing blank lines left by the last entry. With nothing selected, an empty
        // string is copied and the toast still shows.
        toastText = toastText.trimEnd()
        (requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)
            ?.setPrimaryClip(ClipData.newPlainText("label", toastText))

        showToast(R.string.copied_to_clipboard)
    }

    private fun deleteSelectedMessages() {
        // An empty selection shows an error toast, and no confirmation dialog opens.
        if (selectedMessages.isEmpty()) {
            showToast(R.string.error_while_delete_message)
        } else {
            val dialog = Dialog(requireActivity())
            dialog.setContentView(R.layout.dialog_delete_message)
            // A transparent window background keeps the default dialog frame from showing around
            // the custom layout.
            dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            dialog.show()
            val deleteSelectedMessages: TextView = dialog.findViewById(R.id.btnConfirmDeleteMessage)
            dialog.findViewById<TextView>(R.id.btnDenyDeleteMessage).setOnClickListener {
                dialog.dismiss()
            }
            deleteSelectedMessages.setOnClickListener {
                // Deletes are issued oldest first, one call per message. Only a missing server URL
                // is reported; other failures are ignored.
                if (selectedMessages.size > 1) {
                    selectedMessages.sortBy { it.timestamp }
                }
                selectedMessages.forEach {
                    viewModel.deleteMessage(it.id) { result: Result<String> ->
                        result.onSuccess {}.onFailure {
                            if (it is NoServerUrlException) showToast(R.string.error_no_server_url_for_delete)
                        }
                    }
                }
                // Selection mode ends as soon as the deletes are issued, without waiting for their
                // results.
                removeSelectionMode()
                dialog.dismiss()
            }
        }
    }

    /**
     * Shows or hides the replace and edit actions as one group.
     */
    private fun editAttachmentMessageViewVisibility(visibility: Int) {
        binding.layoutReplyMessage.replaceMessage.visibility = visibility
        binding.layoutReplyMessage.icReplace.visibility = visibility
        binding.layoutReplyMessage.editMessage.visibility = visibility
        binding.layoutReplyMessage.icEdit.visibility = visibility
    }

    /**
     * Shows or hides the reply preview's text, sender, file icon and reply icon together.
     */
    private fun editTextMessageViewVisibility(visibility: Int) {
        binding.layoutReplyMessage.tvRepliedMessage.visibility = visibility
        binding.layoutReplyMessage.tvUserNameRepliedMessage.visibility = visibility
        binding.layoutReplyMessage.ivIconFile.visibility = visibility
        binding.layoutReplyMessage.ivReplyMessage.visibility = visibility
    }
}
