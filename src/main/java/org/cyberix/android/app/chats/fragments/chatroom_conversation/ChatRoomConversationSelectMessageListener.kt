/*
 * Toggles a message in or out of the fragment's selection and redraws the selection UI to match:
 * the activity's toolbar buttons, the bottom selection menu and the editor's mode. After each
 * toggle it works out whether delete and edit look enabled, through alpha and content description,
 * and whether the selection can be edited. It then asks the adapter to refresh its message
 * listeners. Unselecting all messages resets only the selection state and leaves every view
 * unchanged.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.view.View
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.messages.popup_menu.util.isForwarded
import org.cyberix.android.app.chats.util.listeners.SelectMessageListener
import org.cyberix.android.app.ip_phone.R

class ChatRoomConversationSelectMessageListener(private val fragment: ChatRoomConversationFragment) :
    SelectMessageListener {
    override fun onSelectMessage(selectedMessage: MessageEntity) {
        // Returns early while the fragment has no activity, because every step below reaches into
        // the main activity.
        if (fragment.activity == null) return

        // Tapping a message that is already selected removes it, so the list holds each message at
        // most once.
        if (fragment.selectedMessages.contains(selectedMessage)) {
            fragment.selectedMessages.remove(selectedMessage)
        } else {
            fragment.selectedMessages.add(selectedMessage)
        }

        // True only when two or more messages are selected; further down, this blocks editing.
        fragment.isSelectedOtherMessage = fragment.selectedMessages.size > 1

        // A non-empty selection enters selection mode. An empty one, for example after the last
        // message is removed, leaves selection mode and shows the chat room information again.
        if (fragment.selectedMessages.isNotEmpty()) {
            fragment.requireMainActivity().selectedMessageLayout.visibility = View.VISIBLE
            fragment.requireMainActivity().setChatRoomInformationVisibility(View.GONE)
            fragment.requireMainActivity().selectedMessagesCount.visibility = View.VISIBLE
            fragment.requireMainActivity().btnForwardSelectedMessage.visibility = View.VISIBLE
            fragment.requireMainActivity().btnCloseSelectMessagesMode.visibility = View.VISIBLE
            fragment.requireMainActivity().selectedMessagesCount.text =
                fragment.selectedMessages.size.toString()
            fragment.binding.selectingBottomMenu.layoutSelectingMessagesBottomMenu.visibility =
                View.VISIBLE
            fragment.binding.customEditMessage.setSelectedMode()
            // Reply is offered only when exactly one message is selected.
            if (fragment.selectedMessages.size == 1) {
                fragment.requireMainActivity().btnEditSelectedMessage.visibility = View.VISIBLE
                fragment.binding.selectingBottomMenu.replyMessageMenuLayout.visibility =
                    View.VISIBLE
            } else {
                fragment.binding.selectingBottomMenu.replyMessageMenuLayout.visibility = View.GONE
            }
            // Registered again on every toggle; the click ends selection mode through the
            // fragment.
            fragment.requireMainActivity().btnCloseSelectMessagesMode.setOnClickListener {
                fragment.removeSelectionMode()
            }
        } else {
            fragment.requireMainActivity().selectedMessageLayout.visibility = View.GONE
            fragment.requireMainActivity().selectedMessagesCount.visibility = View.GONE
            fragment.requireMainActivity().btnForwardSelectedMessage.visibility = View.GONE
            fragment.requireMainActivity().btnCloseSelectMessagesMode.visibility = View.GONE
            fragment.requireMainActivity().btnEditSelectedMessage.visibility = View.GONE
            fragment.requireMainActivity().setChatRoomInformationVisibility(View.VISIBLE)
            fragment.binding.selectingBottomMenu.layoutSelectingMessagesBottomMenu.visibility =
                View.GONE
            fragment.binding.customEditMessage.removeSelectedMode()
        }

        // Delete looks enabled for the room owner or when allSelectedMessagesYours returns true.
        // Otherwise it is dimmed to 0.5, and both buttons are announced as deactivated.
        if (fragment.isOwner || fragment.allSelectedMessagesYours()) {
            fragment.requireMainActivity().btnDeleteSelectedMessage.alpha = 1f
            fragment.requireMainActivity().btnDeleteSelectedMessage.contentDescription =
                fragment.getString(R.string.activate_button)
            fragment.requireMainActivity().btnEditSelectedMessage.contentDescription =
                fragment.getString(R.string.activate_button)
        } else {
            fragment.requireMainActivity().btnDeleteSelectedMessage.alpha = 0.5f
            fragment.requireMainActivity().btnDeleteSelectedMessage.contentDescription =
                fragment.getString(R.string.deactivate_button)
            fragment.requireMainActivity().btnEditSelectedMessage.contentDescription =
                fragment.getString(R.string.deactivate_button)
        }
        // Only the first selected message is inspected, because selecting several already makes
        // the selection uneditable through isSelectedOtherMessage.
        val attachment = if (fragment.selectedMessages.isNotEmpty()) {
            AttachmentConverter.instance.toAttachment(fragment.selectedMessages[0].attachment)
        } else {
            null
        }

        // False for an empty selection, which also makes the editable check below false.
        val isUserName = if (fragment.selectedMessages.isNotEmpty()) {
            fragment.selectedMessages[0].userName == fragment.viewModel.userName
        } else {
            false
        }

        // Only a single own plain-text message that was not forwarded can be edited
        fragment.isSelectedEditable =
            (if (fragment.isSelectedOtherMessage || attachment != null || !isUserName) {
                false
            } else {
                !isForwarded(fragment.selectedMessages[0])
            })

        // Dims edit to 0.5 when the selection is not editable, such as two messages, an
        // attachment, or a message from another user.
        fragment.requireMainActivity().btnEditSelectedMessage.alpha =
            if (!fragment.isSelectedEditable) {
                0.5f
            } else {
                1f
            }

        // Lets the adapter pick up the new selection state.
        fragment.messagePagingDataAdapter.updateMessagesListeners()
    }

    /**
     * Clears the selection and the multi-selection flag without changing any view visibility, then
     * refreshes the adapter's listeners.
     */
    override fun onUnselectAllMessages() {
        fragment.selectedMessages.clear()
        fragment.isSelectedOtherMessage = false
        fragment.messagePagingDataAdapter.updateMessagesListeners()
    }
}
