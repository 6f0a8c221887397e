/*
 * Lets the user pick users and add them to an existing chat room whose ChatRoomInfo comes from the
 * fragment arguments. Checking a user in verticalChatUserAdapter copies the selection into the
 * horizontal strip and the pending list listForAddUsersInChatRoom. Removing a user from the strip
 * unchecks it in the vertical list. GetUsersInRoomPresenter's Success state hands the room's users
 * to the vertical adapter, and the add button sends the pending list through AddUsersPresenter.
 * Connection state from showServerConnection switches between the lists, the loading text and the
 * offline view, and is also checked before any add request is sent.
 */
package org.cyberix.android.app.chats.chatroom_managment.presentation.add_users

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import chat.rocket.common.model.User
import chat.rocket.common.model.roomTypeOf

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.adpaters.HorizontalChatUserAdapter
import org.cyberix.android.app.chats.chatroom_create.presentation.base.BaseChatRoomCreateFragment
import org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info.GetUsersInRoomPresenter
import org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info.GetUsersInRoomState
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.util.listeners.ChangeMarkUserListener
import org.cyberix.android.app.chats.util.view.hideKeyboard
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentAddUsersToChatroomBinding

class AddUsersToChatRoomFragment : BaseChatRoomCreateFragment() {
    override val nextDestinationId: Int get() {
        return R.id.action_addUsersToChatRoomFragment_to_chatRoomConversationFragment
    }

    override val nextDestinationArg: BaseFragmentArg? get() {
        return currentRoomInfo
    }

    /**
     * Stays null until onViewCreated reads the arguments; nextDestinationArg returns whatever is
     * stored here.
     */
    private var currentRoomInfo: ChatRoomInfo? = null

    private lateinit var horizontalChatUserAdapter: HorizontalChatUserAdapter
    /**
     * Users waiting to be invited; this, not checkedUserList, is what the add button sends.
     */
    private var listForAddUsersInChatRoom = mutableListOf<User>()

    lateinit var binding: FragmentAddUsersToChatroomBinding
    /**
     * Starts as ONLINE, so an add request can go out before showServerConnection has ever been
     * called.
     */
    private var userConnectionState: UserConnectionState = UserConnectionState.ONLINE
    /**
     * The horizontal adapter is built on this list, and its listener replaces the reference with
     * the adapter's changedUsers on every change.
     */
    var checkedUserList = mutableListOf<User>()
    override fun onAttachFragmentUIState() {
        requireMainActivity().setInvitedChatRoomBar()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.chat_search_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent; the fragment machinery attaches the returned root.
        binding = FragmentAddUsersToChatroomBinding.inflate(inflater, null, false)
        // Needed so that onCreateOptionsMenu is called and chat_search_menu is inflated.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onInputClosed() {
        super.onInputClosed()
        // After the input closes, the back button only pops the back stack, replacing the handler
        // set in onResume or onViewCreated.
        requireMainActivity().setChatBackButtonVisibility(View.VISIBLE) {
            findNavController().popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so once resumed this handler replaces the one set in
        // onViewCreated; like it, it also hides the keyboard and shows the bottom navigation.
        requireMainActivity().setChatBackButtonVisibility(View.VISIBLE) {
            view?.hideKeyboard()
            requireMainActivity().bottomNavigation.visibility = View.VISIBLE
            navigateToPrevDestination()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 and later use the typed getParcelable; older versions read the raw value and cast
        // it, so a missing key gives null.
        currentRoomInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("ChatRoomInfo", ChatRoomInfo::class.java)
        } else {
            arguments?.get("ChatRoomInfo") as ChatRoomInfo?
        }
        binding.rvInvitedUserInRoom.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        binding.rvInviteUserToRoom.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )

        requireMainActivity().setChatBackButtonVisibility(View.VISIBLE) {
            view.hideKeyboard()
            requireMainActivity().bottomNavigation.visibility = View.VISIBLE
            navigateToPrevDestination()
        }

        // Requires a ChatRoomInfo argument with a roomId; otherwise the !! throws before any list
        // is wired up.
        val getUsersInRoomPresenter =
            GetUsersInRoomPresenter(
                requireElphChatClient(),
                currentRoomInfo?.roomId!!
            )

        // Collected only while the view is at least STARTED and cancelled with the view's scope;
        // states other than Success are ignored.
        getUsersInRoomPresenter.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            when (it) {
                is GetUsersInRoomState.Success -> {
                    lifecycleScope.launch {
                        verticalChatUserAdapter.setAddedUsers(it.users)
                    }
                    return@onEach
                }

                else -> {
                    return@onEach
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        binding.rvInviteUserToRoom.adapter = verticalChatUserAdapter
        // Built on checkedUserList, so the strip and the fragment share one list until the
        // listener swaps the reference.
        horizontalChatUserAdapter =
            HorizontalChatUserAdapter(
                checkedUserList,
                requireElphChatClient().getToken(),
                requireElphChatClient().serverUrl,
                object : ChangeMarkUserListener {
                    override fun onChangingAddedUsersList(
                        changedUsers: MutableList<User>,
                        user: User,
                        position: Int,
                        state: ChangeMarkUserListener.ChangedUserState,
                    ) {
                        checkedUserList = changedUsers
                        // Removing a user from the strip must also uncheck it in the vertical list
                        // and drop it from the pending list, or the add button would still send
                        // it.
                        if (state == ChangeMarkUserListener.ChangedUserState.USER_REMOVED) {
                            verticalChatUserAdapter.unCheckAddedUser(user)
                            listForAddUsersInChatRoom.remove(user)
                        }
                        // Keeps the delimiter visible only while the strip has users.
                        checkAddedUser(changedUsers)
                    }
                },
            )
        verticalChatUserAdapter.setAddUserListener(object : ChangeMarkUserListener {
            override fun onChangingAddedUsersList(
                changedUsers: MutableList<User>,
                user: User,
                position: Int,
                state: ChangeMarkUserListener.ChangedUserState,
            ) {
                // For example, checking user A passes the adapter's list [A] to the strip and
                // appends A to the pending list; unchecking A also removes it from checkedUserList
                // and the pending list.
                when (state) {
                    ChangeMarkUserListener.ChangedUserState.USER_ADDED -> {
                        horizontalChatUserAdapter.setUsers(changedUsers)
                        listForAddUsersInChatRoom.add(user)
                    }

                    ChangeMarkUserListener.ChangedUserState.USER_REMOVED -> {
                        horizontalChatUserAdapter.setUsers(changedUsers)
                        checkedUserList.remove(user)
                        listForAddUsersInChatRoom.remove(user)
                    }

                    else -> {}
                }
                checkAddedUser(changedUsers)
            }
        })
        binding.rvInvitedUserInRoom.adapter = horizontalChatUserAdapter
        binding.btnAddUserToRoom.setOnClickListener {
            // An empty selection shows a toast instead of sending a request.
            if (listForAddUsersInChatRoom.isEmpty()) {
                showToast(
                    this,
                    getString(R.string.need_a_chose_users_for_add_to_room)
                )
            } else {
                // The room id must be non-null here, as in onViewCreated.
                addUsersToRoom(currentRoomInfo?.roomId!!, listForAddUsersInChatRoom)
            }
        }
    }

    override fun showServerConnection(state: UserConnectionState) {
        // Stored before the availability check, so addUsersToRoom sees the latest state even when
        // the UI is not updated.
        userConnectionState = state
        if (isMainActivityNotAvailable()) return
        // View changes run in a coroutine on the fragment's lifecycleScope.
        lifecycleScope.launch {
            when (state) {
                UserConnectionState.OFFLINE -> {
                    checkAddedUser(checkedUserList)
                    binding.tvErrorLoading.visibility = View.VISIBLE
                    binding.delimiter.visibility = View.GONE
                    binding.rvInviteUserToRoom.visibility = View.GONE
                    binding.rvInvitedUserInRoom.visibility = View.GONE
                    binding.offlineStatusView.root.visibility = View.VISIBLE
                }

                // ONLINE sets the delimiter through checkAddedUser.
                UserConnectionState.ONLINE -> {
                    checkAddedUser(checkedUserList)
                    binding.tvErrorLoading.visibility = View.GONE
                    binding.rvInviteUserToRoom.visibility = View.VISIBLE
                    binding.rvInvitedUserInRoom.visibility = View.VISIBLE
                    binding.offlineStatusView.root.visibility = View.GONE
                }

                // LOADING reuses the loading text and hides both lists, but it also hides the
                // offline view.
                UserConnectionState.LOADING -> {
                    binding.tvErrorLoading.visibility = View.VISIBLE
                    binding.delimiter.visibility = View.GONE
                    binding.rvInviteUserToRoom.visibility = View.GONE
                    binding.rvInvitedUserInRoom.visibility = View.GONE
                    binding.offlineStatusView.root.visibility = View.GONE
                }

                else -> return@launch
            }
        }
    }

    private fun addUsersToRoom(roomId: String, usersForAdd: List<User>) {
        // In any state other than ONLINE the click does nothing and shows no message.
        if (userConnectionState == UserConnectionState.ONLINE) {
            // A new presenter is created for each click, and each one's state is collected until
            // the view is destroyed.
            val presenter = AddUsersPresenter(requireElphChatClient())
            // If there is no room type, an empty string is passed to roomTypeOf.
            presenter.invoke(roomId, roomTypeOf(currentRoomInfo?.roomType ?: ""), usersForAdd)
            presenter.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { addUserState ->
                when (addUserState) {
                    is AddUsersState.Success -> {
                        showToast(this, R.string.users_invited_successfully)
                        closeSearchView()
                        // On Success, the search view is closed before navigating to the
                        // conversation destination with currentRoomInfo.
                        navigateToNextDestination()
                    }

                    is AddUsersState.Error -> {
                        // Every Error state is shown as a missing-permission message, whatever
                        // caused it.
                        showToast(this, R.string.you_dont_have_permission)
                    }

                    else -> {}
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Shared by both listeners and by showServerConnection; for example, an empty list hides the
     * delimiter and [A] shows it.
     */
    fun checkAddedUser(list: List<User>) {
        binding.delimiter.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }
}
