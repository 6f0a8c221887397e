/*
 * Base for fragments that show a paged list of chat rooms under a "forward to" header, with bottom
 * navigation hidden. When the view is created, it builds the database, repository and paging
 * adapter from values in the chat preferences. It then starts collecting pages into the adapter.
 * Subclasses implement initChatsRecyclerView, which runs after the adapter exists and before
 * collection starts.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.adpaters.ChatRoomEntitiesPagingDataAdapter
import org.cyberix.android.app.chats.adpaters.attachments.AuthUserItem
import org.cyberix.android.app.chats.adpaters.attachments.ChatRoomRepository
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R

abstract class BaseChatListFragment : BaseElphNavigationFragment() {

    /**
     * Assigned in onViewCreated and then replaced in loadChatRoomsFromRepository by the repository
     * that backs the live pager.
     */
    private var chatRoomRepository: ChatRoomRepository? = null
    /**
     * Assigned in onViewCreated before initChatsRecyclerView runs, so subclasses can bind it
     * there. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var chatRooms: ChatRoomEntitiesPagingDataAdapter
    lateinit var elphDatabase: ElphDatabase

    override fun onResume() {
        super.onResume()
        hideBottomNavigation()
    }

    /**
     * Of the toolbar views set here, only the room name stays visible, and it shows the forward_to
     * string.
     */
    override fun onAttachFragmentUIState() {
        requireMainActivity().getTvTyping().visibility = View.GONE
        requireMainActivity().setActionBarTitle("")
        requireMainActivity().getRoomName().visibility = View.VISIBLE
        requireMainActivity().getRootUserAvatarLayout().visibility = View.GONE
        requireMainActivity().getChatroomAvatar().visibility = View.GONE
        requireMainActivity().getChatRoomStatus().visibility = View.GONE
        requireMainActivity().getBtnToAddChatRoom().visibility = View.GONE
        requireMainActivity().getChatUserAvatar().visibility = View.GONE

        requireMainActivity().getRoomName().text = getString(R.string.forward_to)
        hideBottomNavigation()
    }

    abstract fun initChatsRecyclerView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The database must exist before any repository is built from it.
        elphDatabase = ElphDatabase(requireContext())
        chatRoomRepository = ChatRoomRepository(elphDatabase, requireContext(),
                requireElphChatClient(), requireElphChatClient().serverUrl)

        // A missing key yields the empty-string default, and the elvis only guards the platform
        // type's nullability.
        val sharedPref =
                requireActivity().getSharedPreferences(
                        "org.cyberix.android.app.chats",
                        Context.MODE_PRIVATE
                )
        // The stored login fills both the auth item's first argument and userName.
        chatRooms = ChatRoomEntitiesPagingDataAdapter(
            auth = AuthUserItem(sharedPref.getString("USER_LOGIN_KEY", "") ?: "", ""),
            userId = sharedPref.getString("USER_ID_KEY", "") ?: "",
            serverUrl = sharedPref.getString("USER_SERVER_URL", "") ?: "",
            userName = sharedPref.getString("USER_LOGIN_KEY", "") ?: ""
        )
        // The stored login is passed as the authorization value.
        loadChatRoomsFromRepository(
            userId = sharedPref.getString("USER_ID_KEY", "") ?: "",
            authorization = sharedPref.getString("USER_LOGIN_KEY", "") ?: ""
        )
    }

    private fun loadChatRoomsFromRepository(userId: String, authorization: String) {
        // This runs after chatRooms is assigned, so the subclass sees a ready adapter.
        initChatsRecyclerView()
        val repository = ChatRoomRepository(elphDatabase, requireContext(),
                requireElphChatClient(), requireElphChatClient().serverUrl)
        chatRoomRepository = repository
        // Nothing loads until the flow is collected below.
        val pager = repository.getPagingRoomsFlow(
            userId, authorization)
        viewLifecycleOwner.lifecycleScope.launch {

            // collectLatest drops an unfinished submitData when newer PagingData arrives;
            // collection stops when the fragment view's lifecycleScope is cancelled.
            pager.collectLatest {
                chatRooms.submitData(it)
            }
        }
    }

}
