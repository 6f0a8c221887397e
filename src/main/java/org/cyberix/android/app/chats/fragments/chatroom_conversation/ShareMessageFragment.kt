/*
 * Lets the user send content shared from outside the app, either text or a content URI carried in
 * the "ToShareArg" argument, to one chat room. Tapping rooms toggles a single selection, which is
 * mirrored in the adapter and controls the floating action button. Pressing that button runs
 * shareMessage on the selected room. shareMessage puts the text, or the stream once its display
 * name can be read, into a ChatRoomInfo and navigates to the chats graph with it, or shows a toast
 * when nothing can be sent. System back finishes the activity.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager

import org.cyberix.android.app.chats.adpaters.ChatRoomEntitiesPagingDataAdapter
import org.cyberix.android.app.chats.adpaters.attachments.RoomItem
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.ToShareArg
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.elph.ui.mainUiState.MainUIState
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentShareMessageBinding

class ShareMessageFragment : BaseChatListFragment() {

    private lateinit var viewBinding: FragmentShareMessageBinding

    private var shareArg: ToShareArg? = null
    /**
     * Held on the fragment, not the view, so it outlives a view recreation and onViewCreated can
     * restore the button's visibility from it.
     */
    private var selectedRoom: RoomItem? = null
    override var nextDestinationArg: BaseFragmentArg? = null
    override val nextDestinationId = R.id.action_shareMessageFragment_to_chats_nav_graph

    override fun initChatsRecyclerView() {
        // With no item animator, rows refreshed by setSelectedRoom change without animation.
        viewBinding.rvShareMessage.itemAnimator = null
        viewBinding.rvShareMessage.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvShareMessage.adapter = chatRooms
        viewBinding.rvShareMessage.visibility = View.VISIBLE
        chatRooms.setRoomClickListener(roomClickListener)
    }


    private val roomClickListener:
            ChatRoomEntitiesPagingDataAdapter.ForwardToRoomMessageClickListener =
        object : ChatRoomEntitiesPagingDataAdapter.ForwardToRoomMessageClickListener {
            // Both a normal room and saved messages only toggle the selection; nothing is sent
            // until the button is pressed.
            override fun onRoomClick(item: RoomItem) {
                onSelectRoom(item)
            }

            override fun onRoomImageClick(arg: DetailFileArg) {}

            override fun onSavedMessagesClicked(item: RoomItem, view: View) {
                onSelectRoom(item)
            }
        }

    /**
     * Toggles by id: with nothing selected, tapping room A selects A; tapping A again clears it;
     * tapping B while A is selected switches to B.
     */
    private fun onSelectRoom(selectedRoom: RoomItem) {
        if (this.selectedRoom?.id != selectedRoom.id) {
            this.selectedRoom = selectedRoom
        } else {
            this.selectedRoom = null
        }
        // The send button is shown only while a room is selected.
        viewBinding.floatingActionButton.visibility =
            if (this.selectedRoom != null) View.VISIBLE else View.GONE
        chatRooms.setSelectedRoom(this.selectedRoom)
    }

    /**
     * Builds the destination room info; when shareArg is null nothing else happens.
     */
    private fun shareMessage(item: RoomItem) {
        val chatRoomInfo = ChatRoomInfo()
        chatRoomInfo.roomId = item.id
        chatRoomInfo.roomName = item.name.toString()
        chatRoomInfo.roomFullName = item.fullName.toString()
        chatRoomInfo.roomType = item.type.toString()
        chatRoomInfo.lastSeenTimestamp = item.lastSeen ?: 0L
        if (shareArg != null) {

            // Text wins over a stream: if both are present only the text is attached.
            if (shareArg!!.text.isNotEmpty()) {
                chatRoomInfo.sendFileText = shareArg!!.text
                nextDestinationArg = chatRoomInfo
                navigateToNextDestination()
            } else if (shareArg!!.stream.isNotEmpty()) {
                //check if we have permission to access this file
                val uri: Uri = Uri.parse(shareArg!!.stream)
                // Querying the content resolver tests that the URI can be read; a null cursor, a
                // missing DISPLAY_NAME column or an empty result all leave name null.
                val cursor =
                    requireActivity().contentResolver.query(uri, null, null, null, null)
                var name: String? = null
                // use closes the cursor after reading, including when reading throws.
                cursor.use {
                    it?.getColumnIndex(OpenableColumns.DISPLAY_NAME)?.let { index ->
                        if (index >= 0 && cursor?.moveToFirst() == true) {
                            name = cursor?.getString(index)
                        }
                    }
                }
                // A readable display name is the only check before sending the stream; without one
                // an error toast is shown and no navigation happens.
                if (name != null) {
                    // grant new permission for this Uri
                    requireActivity().grantUriPermission(
                        requireActivity().packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    chatRoomInfo.sendFileStream = shareArg!!.stream
                    nextDestinationArg = chatRoomInfo
                    navigateToNextDestination()
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.error_with_send_file),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // Reached when the argument has neither text nor a stream.
                Toast.makeText(
                    requireContext(),
                    getString(R.string.sharing_messages_is_not_available),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Hides the bottom navigation and switches the toolbar to its share state while this screen is
     * attached.
     */
    override fun onAttachFragmentUIState() {
        super.onAttachFragmentUIState()
        hideBottomNavigation()
        requireMainActivity().applyToolbarState(MainUIState.ShareChats)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = FragmentShareMessageBinding.inflate(inflater, null, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the upload service through the main activity only when no FileLoadingService
        // instance exists yet.
        if (FileLoadingService.instance == null) {
            requireMainActivity().bindUploadService()
        }
        shareArg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(
                "ToShareArg",
                ToShareArg::class.java
            )
        } else {
            arguments?.getSerializable(
                "ToShareArg",
            ) as ToShareArg
        }

        requireMainActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        // Restores the button state for the current selection, for example after the view is
        // recreated.
        viewBinding.floatingActionButton.visibility =
            if (selectedRoom != null) View.VISIBLE else View.GONE
        viewBinding.floatingActionButton.setOnClickListener {
            selectedRoom?.let { shareMessage(it) }
        }
    }

    /**
     * Back closes the whole activity instead of popping this fragment.
     */
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            requireActivity().finish()
        }
    }
}
