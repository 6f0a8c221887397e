/*
 * Lets the user pick members for a new group chat room. A vertical list (verticalChatUserAdapter)
 * offers available users, and a horizontal strip shows the ones already picked. A button passes
 * each picked user's display name and username on to the room-creation screen. Both adapters
 * report changes through ChangeMarkUserListener callbacks, which keep checkedUserList,
 * listForCreateChatRoom and the other adapter in step and toggle the delimiter.
 * showServerConnection swaps the lists for a loading or offline view depending on the connection
 * state.
 */
package org.cyberix.android.app.chats.chatroom_create.presentation.create_room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import chat.rocket.common.model.Token
import chat.rocket.common.model.User

import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.adpaters.HorizontalChatUserAdapter
import org.cyberix.android.app.chats.chatroom_create.presentation.base.BaseChatRoomCreateFragment
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.ToCreateChatRoomArg
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.util.listeners.ChangeMarkUserListener
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChoosingUserInNewChatroomBinding

class ChoosingUserInNewChatRoomFragment : BaseChatRoomCreateFragment() {
    /**
     * Stays null until the create button stores a ToCreateChatRoomArg here, right before
     * navigateToNextDestination runs.
     */
    override var nextDestinationArg: BaseFragmentArg? = null
    private lateinit var horizontalChatUserAdapter: HorizontalChatUserAdapter
    /**
     * Users that will be sent to the creation screen. Adds come only from the vertical list,
     * removals come from either list, and the list is emptied in onDestroyView.
     */
    private val listForCreateChatRoom = mutableListOf<User>()

    /**
     * Given to the horizontal adapter at construction and replaced by the list it reports.
     * showServerConnection reads it to decide on the delimiter when the connection comes back
     * online.
     */
    var checkedUserList = mutableListOf<User>()
    lateinit var binding: FragmentChoosingUserInNewChatroomBinding

    override val nextDestinationId: Int get() =
        R.id.action_choosingUserInNewChatRoomFragment_to_createChatRoomFragment

    /**
     * Reuses the activity's toolbar views: the action bar title is blanked, "create group" is
     * shown in roomName, and the typing, avatar, status and avatar-layout views are hidden.
     */
    override fun onAttachFragmentUIState() {
        with(requireMainActivity()) {
            setActionBarTitle("")
            roomName.visibility = View.VISIBLE
            roomName.text = getString(R.string.create_group)
            tvTyping.isVisible = false
            chatRoomAvatar.isVisible = false
            chatRoomStatus.isVisible = false
            rootUserAvatarLayout.isVisible = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.chat_search_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and no attach. setHasOptionsMenu makes onCreateOptionsMenu add
        // chat_search_menu.
        binding = FragmentChoosingUserInNewChatroomBinding.inflate(inflater, null, false)
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the creation list here means a recreated view starts with no users queued for
        // the room.
        listForCreateChatRoom.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvInvitedUserInRoom.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.rvInviteAvailableUserAdapter.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )


        // A null token is replaced by a Token built from two empty strings.
        horizontalChatUserAdapter = HorizontalChatUserAdapter(
            checkedUserList,
            (token ?: Token("", "")),
            serverUrl,
            object : ChangeMarkUserListener {
                override fun onChangingAddedUsersList(
                    list: MutableList<User>,
                    user: User,
                    position: Int,
                    state: ChangeMarkUserListener.ChangedUserState,
                ) {
                    // Keeps the strip's current list, so a later ONLINE state recomputes the
                    // delimiter from it.
                    checkedUserList = list
                    when (state) {
                        ChangeMarkUserListener.ChangedUserState.USER_REMOVED -> {
                            // Removing a user from the strip also unchecks them in the vertical
                            // list and drops them from the creation list. USER_ADDED from the
                            // strip changes nothing here.
                            verticalChatUserAdapter.unCheckAddedUser(user)
                            listForCreateChatRoom.remove(user)
                        }

                        else -> {}
                    }
                    checkAddedUser(list)
                }
            })
        verticalChatUserAdapter.setAddUserListener(object : ChangeMarkUserListener {
            override fun onChangingAddedUsersList(
                list: MutableList<User>,
                user: User,
                position: Int,
                state: ChangeMarkUserListener.ChangedUserState,
            ) {
                when (state) {
                    ChangeMarkUserListener.ChangedUserState.USER_ADDED -> {
                        // The vertical list reports the full picked list, so the strip is reset to
                        // it. On removal the user is also taken out of checkedUserList and the
                        // creation list.
                        horizontalChatUserAdapter.setUsers(list)
                        listForCreateChatRoom.add(user)
                    }

                    ChangeMarkUserListener.ChangedUserState.USER_REMOVED -> {
                        horizontalChatUserAdapter.setUsers(list)
                        checkedUserList.remove(user)
                        listForCreateChatRoom.remove(user)
                    }

                    else -> {}
                }
                checkAddedUser(list)
            }
        })

        binding.rvInviteAvailableUserAdapter.adapter = verticalChatUserAdapter
        binding.rvInvitedUserInRoom.adapter = horizontalChatUserAdapter

        binding.btnToCreateRoom.setOnClickListener {
            // Each picked user becomes a (display name, username) pair, and a null name falls back
            // to the username. For example, name null and username "anna" gives ("anna", "anna").
            // A null username throws through the !! operator.
            val listCreateChatRoomFromAddedUsers = mutableListOf<Pair<String, String>>()
             listForCreateChatRoom.forEach {
                val nameAddedUser = it.name ?: it.username!!
                val userNameAddedUser = it.username!!
                listCreateChatRoomFromAddedUsers.add(Pair(first = nameAddedUser, second = userNameAddedUser))
            }

            val arg = ToCreateChatRoomArg()
            arg.usersForCreateChatroom = ArrayList(listCreateChatRoomFromAddedUsers)
            // The argument is stored before navigating so the next destination receives it.
            closeSearchView()
            nextDestinationArg = arg
            navigateToNextDestination()
        }
    }

    /**
     * The delimiter between the strip and the list is shown only when at least one user is picked.
     * For example, an empty list hides it and one user shows it.
     */
    fun checkAddedUser(list: List<User>) {
        if (list.isEmpty()) {
            binding.delimiter.isVisible = false
        } else {
            binding.delimiter.isVisible = true
        }
    }


    override fun showServerConnection(state: UserConnectionState) {
        // lifecycleScope ties these view changes to the fragment's lifecycle and runs them on the
        // main dispatcher.
        lifecycleScope.launch {
            if (state == UserConnectionState.OFFLINE) {
                binding.offlineStatusView.root.visibility = View.VISIBLE
            } else {
                binding.offlineStatusView.root.visibility = View.GONE
            }

            // OFFLINE and LOADING both hide the lists and the delimiter and show tvErrorLoading,
            // but only OFFLINE shows the offline banner. ONLINE restores the lists and recomputes
            // the delimiter.
            when (state) {
                UserConnectionState.OFFLINE -> {
                    binding.rvInvitedUserInRoom.visibility = View.GONE
                    binding.rvInviteAvailableUserAdapter.visibility = View.GONE
                    binding.tvErrorLoading.visibility = View.VISIBLE
                    binding.delimiter.visibility = View.GONE
                }

                UserConnectionState.LOADING -> {
                    binding.rvInvitedUserInRoom.visibility = View.GONE
                    binding.rvInviteAvailableUserAdapter.visibility = View.GONE
                    binding.tvErrorLoading.visibility = View.VISIBLE
                    binding.delimiter.visibility = View.GONE
                }

                UserConnectionState.ONLINE -> {
                    binding.rvInvitedUserInRoom.visibility = View.VISIBLE
                    binding.rvInviteAvailableUserAdapter.visibility = View.VISIBLE
                    binding.tvErrorLoading.visibility = View.GONE
                    checkAddedUser(checkedUserList)
                }
                else -> {

                }
            }
        }
    }
}
