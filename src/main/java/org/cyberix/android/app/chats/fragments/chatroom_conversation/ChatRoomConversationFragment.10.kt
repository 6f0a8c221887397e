package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import chat.rocket.common.model.User
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.messages.util.markdown.mentions.MentionsAdapter
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.util.listeners.FileToChatListener
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener
import org.cyberix.android.app.chats.util.view.bindMenuLayout
import org.cyberix.android.app.chats.util.view.dp
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.chats.voice.WavRecorder
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomConversationBinding
import org.cyberix.android.app.service.status.domain.entity.InAppStatus
import org.cyberix.android.app.service.status.domain.entity.UserStatus

class ChatRoomConversationFragment : BaseElphNavigationFragment(),
    MediaToChatListener, FileToChatListener,
    CloseMenuListener {
    override var nextDestinationId: Int = R.id.action_chatsFragment_to_chatRoomConversationFragment

    private lateinit var binding: FragmentChatroomConversationBinding
    private var statusJob: Job? = null
    private lateinit var viewModel: MessagesViewModel
    private var voiceMessageDurationTime: Double = 0.0
    private lateinit var voiceMessageTimeService: Intent
    private var users: List<User> = emptyList()
    private var ownerUserNames = arrayListOf<String>()

    private fun setupChatRoomPopupUpMenuForUser(v: PopupMenu) {
        // Records the non-owner role and the owner list in currentRoomInfo whenever this menu is
        // bound.
        viewModel.currentRoomInfo.ownerUserNames = ownerUserNames
        viewModel.currentRoomInfo.isOwnerRoom = false
        v.bindMenuLayout(
            R.menu.room_menu_user,
            1,
            getString(R.string.leave_room)
        ) { menuItem ->
            when (menuItem?.itemId) {
                R.id.info_about_room -> {
                    // Assigned first because navigateToNextDestination takes no id and uses this
                    // field.
                    nextDestinationId =
                        R.id.action_chatRoomConversationFragment_to_chatRoomInfoFragment
                    navigateToNextDestination()
                }
                R.id.leave_room -> {
                    val dialog = Dialog(requireActivity())
                    dialog.setContentView(R.layout.dialog_leave_from_room)
                    // Clears the dialog window's default background so only the layout's own
                    // drawing shows.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                    dialog.findViewById<TextView>(R.id.btnDenyLeaveRoom).setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.findViewById<TextView>(R.id.btnConfirmLeaveRoom)
                        .setOnClickListener {
                            viewModel.leaveChatRoom(
                                object : LeaveRoomCallback(dialog, this@ChatRoomConversationFragment) {
                                    override fun onLeaveChatRoomError() {
                                        getString(R.string.go_to_support_screen)?.let {
                                            EventShowError(
                                                isToast = true,
                                                errorMessage = it
                                            )
                                        }?.let { showEvent(it) }
                                    }
                                }
                            )
                        }
                }
            }
            return@bindMenuLayout false
        }
    }

    private fun setupChatRoomPopupUpMenuForOwner(v: PopupMenu) {
        // Records the owner role in currentRoomInfo so it matches the menu being bound.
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
                    val dialog = Dialog(requireActivity())
                    var adminSet = false
                    var userForAdmin: User? = null
                    dialog.setContentView(R.layout.dialog_leave_room_admin)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                    // Name the next owner: another owner if there is one, otherwise the first other member
                    for (ownerName in ownerUserNames) {
                        if (ownerName != viewModel.getMySelf()?.username) {
                            adminSet = true
                            dialog.findViewById<TextView>(R.id.tvLeaveRoomAdmin).text =
                                dialog.findViewById<TextView>(R.id.tvLeaveRoomAdmin).text.toString() + " \"" + ownerName + "\""
                            break
                        }
                    }
                    // With no other owner, the first member who is not the current user becomes
                    // the candidate; if there is none, userForAdmin stays null.
                    if (!adminSet) {
                        for (user in users) {
                            if (viewModel.getMySelf()?.username != user.username) {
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
                            // The dialog is dismissed before the request, but it is still handed
                            // to the callback.
                            dialog.dismiss()
                            // Another owner already exists, so a plain leave is enough; otherwise
                            // the chosen member is made admin as part of leaving.
                            if (adminSet) {
                                viewModel.leaveChatRoom(
                                    object : LeaveRoomCallback(dialog, this@ChatRoomConversationFragment) {
                                        override fun onLeaveChatRoomError() {
                                            getString(R.string.go_to_support_screen)
                                                ?.let {
                                                    EventShowError(
                                                        isToast = true,
                                                        errorMessage = it
                                                    )
                                                }?.let { showEvent(it) }
                                        }
                                    }
                                )
                            } else {
                                viewModel.setUserAdminAndLeave(
                                    userForAdmin?.id,
                                    object : SetUserAdminAndLeaveCallback(dialog, this@ChatRoomConversationFragment) {
                                        override fun onSetUserAdminAndLeaveError() {
                                            getString(R.string.go_to_support_screen)
                                                ?.let {
                                                    EventShowError(
                                                        isToast = true,
                                                        errorMessage = it
                                                    )
                                                }?.let { showEvent(it) }
                                        }
                                    }
                                )
                            }
                        }
                }
                R.id.delete_room -> {
                    val dialog = Dialog(requireActivity())
                    dialog.setContentView(R.layout.dialog_remove_room)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                    dialog.findViewById<TextView>(R.id.btnDenyRemoveRoom).setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.findViewById<TextView>(R.id.btnConfirmRemoveRoom)
                        .setOnClickListener {
                            viewModel.removeChatRoom(
                                viewModel.currentRoomInfo.roomId,
                                object : RemoveRoomCallback(dialog, this@ChatRoomConversationFragment) {
                                    override fun onRoomRemovedError() {
                                        getString(R.string.go_to_support_screen)
                                            ?.let {
                                                EventShowError(
                                                    isToast = true,
                                                    errorMessage = it
                                                )
                                            }?.let { showEvent(it) }
                                    }
                                }
                            )
                        }
                }
            }
            return@bindMenuLayout false
        }
    }

    internal fun showRewindButton(show: Boolean) {
        val show1 = show && WavRecorder.isRecording()
        if (show1) return
        // Returns before any animation while a voice message is recording, so the button is never
        // brought back mid-recording; hiding still runs.
        val translation: Float = if (show) 0f else binding.root.dp(80).toFloat()
        // isClickable doubles as the current shown state, so both animations compare against it
        // before it is updated at the end; moving that assignment earlier would make both
        // comparisons see the new state.
        binding.rewindChat.startAnimation(toShow = binding.rewindChat.isClickable != show)
            ?.translationY(translation)
            ?.setDuration(100)
        binding.rewindChat.startAnimation(toShow = binding.rewindChat.isClickable != show)
            ?.alpha(if (show) 1f else 0f)
            ?.setDuration(100)
        binding.rewindChat.isClickable = show
    }

    private fun showServerConnection(userConnectionState: UserConnectionState) {
        // Skips the update once the fragment has no activity.
        if (activity == null) return
        when (userConnectionState) {
            // Only OFFLINE shows the banner; every other state hides it.
            UserConnectionState.OFFLINE -> {
                binding.offlineStatusView.root.setVisibility(View.VISIBLE)
            }
            else -> {
                binding.offlineStatusView.root.setVisibility(View.GONE)
            }
        }
    }

    private fun startVoiceMessageTimer() {
        // The service receives the current duration under "timeExtra" on each start.
        voiceMessageTimeService.putExtra("timeExtra", voiceMessageDurationTime)
        requireMainActivity().startService(voiceMessageTimeService)
    }

    private fun stopVoiceMessageTimer() {
        requireMainActivity().stopService(voiceMessageTimeService)
    }

    private fun subscribeStatuses() {
        val currentRoom = viewModel.currentRoomInfo
        // Statuses are tracked only for direct rooms ("d") and never for the "supportuser" room.
        if (currentRoom.roomType == "d" &&
            currentRoom.roomName != "supportuser"
        ) {
            // Seeds the room with OFFLINE so a status is shown before the first server answer, or
            // when the server is not online.
            requireMainActivity().setChatRoomStatus(
                InAppStatus(
                    userName = currentRoom.roomName,
                    status = UserStatus.OFFLINE
                )
            )

            val serverState = ChatsModule.provideElphChatClient()
                ?.chatSeverUserConnectionStateLiveData?.value

            // Polling starts only when the chat server reports ONLINE; any other or missing state
            // leaves the seeded OFFLINE status.
            if (serverState == UserConnectionState.ONLINE) {
                // The null check keeps a repeat call from starting a second collector;
                // unsubStatuses resets it so a later call can start again.
                if (statusJob == null) {
                    statusJob = lifecycleScope.launch {
                        viewModel.loadStatus(viewModel.currentRoomInfo.roomName)
                            .collectLatest {
                                when (it) {
                                    is AppResult.Success -> {
                                        requireMainActivity().setRoomStatuses(
                                            listOf(
                                                InAppStatus(
                                                    userName = viewModel.currentRoomInfo.roomName,
                                                    status = UserStatus.valueOf(
                                                        it.body?.payload?.status ?: "OFFLINE"
                                                    ),
                                                    customMessage = it.body?.payload?.customMessage,
                                                    responseState = ResponseState.LOADED
                                                )
                                            )
                                        )
                                        // collectLatest cancels this wait when a newer value
                                        // arrives, so the pause only holds while no newer result
                                        // is pending.
                                        delay(2000)
                                    }
                                    is AppResult.Exception -> {
                                        requireMainActivity().changedDataInChatRoomState(
                                            InAppStatus(
                                                userName = viewModel.currentRoomInfo.roomName,
                                                status = UserStatus.valueOf("OFFLINE"),
                                                responseState = ResponseState.ERROR
                                            )
                                        )
                                        delay(1000)
                                    }
                                }
                            }
                    }
                }
            }
        }
    }

    private fun unsubStatuses() {
        statusJob?.cancel()
        statusJob = null
    }

    private fun updateMention(text: String, mentionsAdapter: MentionsAdapter) {
        // Without "@" mention mode is left and the list hidden; suggestions are cleared only when
        // the adapter holds no items besides the channel entry.
        if (!text.contains("@")) {
            if (mentionsAdapter.itemCountWithoutChannel == 0) {
                mentionsAdapter.clearMentionUsers()
            }
            binding.rvMention.visibility = View.GONE
            binding.customEditMessage.setMentionMode(false)
            return
        }

        // Every "@" is stripped to form the query, e.g. "@al" gives "al".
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

        // Mention mode stays on only while the adapter has suggestions after the update.
        binding.customEditMessage.setMentionMode(mentionsAdapter.itemCount != 0)

    }

}
