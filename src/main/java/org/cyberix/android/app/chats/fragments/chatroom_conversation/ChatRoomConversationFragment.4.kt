package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.view.View
import androidx.core.content.ContextCompat.getDrawable
import com.bumptech.glide.Glide
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.model.MessageDraftEntity
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.util.getGlideUrl
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomConversationBinding

class ChatRoomConversationFragment :
    BaseElphNavigationFragment(),
    FileToChatListener,
    MediaToChatListener,
    CloseMenuListener {

    lateinit var viewModel: MessagesViewModel

    lateinit var binding: FragmentChatroomConversationBinding

    /** Черновое сообщение */
    private var draftMessage: MessageDraftEntity? = null

    /**
     * Привязка к пересланному сообщению
     */
    private fun bindForwardMessageView(): Unit = with(binding) {
        // Only one of the reply and forward panels is shown at a time. The reply is hidden here
        // and brought back when the forward is closed.
        val isReplyMessage = viewModel.repliedMessage != null

        if (isReplyMessage) {
            layoutReplyMessage.root.visibility = View.GONE
        }

        layoutForwardMessage.root.visibility = View.VISIBLE

        val attachment = AttachmentConverter.getInstance()
            .toAttachment(viewModel.forwardedMessage?.attachment)

        val message = viewModel.forwardedMessage?.message
        // Empty text shows the attachment title instead. A null message does not equal zero
        // length, so it takes the text branch and shows null.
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

        if (attachment != null) {
            binding.layoutForwardMessage.ivIconFile.visibility = View.VISIBLE

            // An image overrides the text chosen above with the "image" label, even when the
            // message has its own text.
            if (attachment?.imageUrl != null) {
                binding.layoutForwardMessage.tvForwardMessage.text = getText(R.string.image)
                binding.layoutForwardMessage.tvForwardMessage.contentDescription =
                    getString(R.string.reference_message_attachment_image)

                // The preview URL is the server URL joined with the title link, loaded through
                // getGlideUrl with the session token.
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
            binding.layoutForwardMessage.root.visibility = View.GONE

            // Both the single forwarded message and the list are cleared, so neither is left
            // behind after closing.
            setForwardedMessage(null)
            setForwardedMessages(null)
            // The draft is removed only if one exists.
            draftMessage?.run {
                viewModel.removeDraftMessage(this)
            }

            // Restores the reply panel that was hidden when the forward panel opened.
            if (viewModel.repliedMessage != null) {
                bindReplyMessageView(viewModel.repliedMessage!!)
            }
        }

        // This runs last, so for two or more messages it replaces the text and icon set above with
        // a count. One message keeps the single-message view.
        viewModel.forwardedMessages?.let { messages ->
            if (messages.isNotEmpty() && messages.size > 1) {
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
}
