/*
 * Builds a chat room from a typed name and users passed in by argument, then opens the new room's
 * conversation. onViewCreated reads the argument, shows the users in a list and wires the create
 * button to createRoom. showServerConnection records the latest connection state and toggles
 * views, and createRoom consults that stored state before goToCreatedRoom builds a
 * CreateChatRoomPresenter and collects its state. A Success carrying a room becomes a ChatRoomInfo
 * that navigateToNextFragment stores in nextDestinationArg before navigating, while an Error
 * becomes a toast.
 */
package org.cyberix.android.app.chats.chatroom_create.presentation.create_room

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import chat.rocket.common.model.Token
import chat.rocket.common.model.User
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.adpaters.VerticalChatUserAdapter
import org.cyberix.android.app.chats.chatroom_create.presentation.base.BaseChatRoomCreateFragment
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.fragments.util.ToCreateChatRoomArg
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentCreateChatroomBinding

class CreateChatRoomFragment : BaseChatRoomCreateFragment() {

    private lateinit var binding: FragmentCreateChatroomBinding
    private var arg: ToCreateChatRoomArg? = null
    /**
     * Starts OFFLINE, so createRoom refuses to create anything until showServerConnection has
     * reported ONLINE.
     */
    private var userConnectionState = UserConnectionState.OFFLINE

    /**
     * Stays null until a room is created; navigateToNextFragment fills it just before calling
     * navigateToNextDestination.
     */
    override var nextDestinationArg: BaseFragmentArg? = null

    private fun createRoom(
        roomName: String,
        list: ArrayList<String>,
    ) {
        // Checks only the state last stored by showServerConnection; LOADING is treated like
        // OFFLINE here.
        if (userConnectionState == UserConnectionState.ONLINE) {
            ScopeModule.mainScope.launch {
                binding.tvErrorLoading.visibility = View.GONE
                binding.btnCreateRoom.visibility = View.VISIBLE
                binding.rvCandidateUsersToNewRoom.visibility = View.VISIBLE
                binding.tvUsersCount.text = "${getString(R.string.users)} ${list.size}"
            }
            // Runs outside the launched block, so presenter collection starts without waiting for
            // the queued view updates.
            goToCreatedRoom(roomName, list)
        } else {
            ScopeModule.mainScope.launch {
                binding.tvErrorLoading.visibility = View.VISIBLE
                binding.btnCreateRoom.visibility = View.GONE
                binding.rvCandidateUsersToNewRoom.visibility = View.GONE
                binding.tvUsersCount.text = getString(R.string.users)

                showToast(this@CreateChatRoomFragment, R.string.error_with_server_connection)
            }
        }
    }

    private fun goToCreatedRoom(
        roomName: String,
        list: ArrayList<String>,
    ) {
        // A new presenter is built on every accepted press, and each one adds its own collector on
        // the view lifecycle scope.
        val viewModel = CreateChatRoomPresenter(
            elphChatClient = requireElphChatClient(),
            roomName = roomName,
            addUsersToRoom = list,
        )
        // flowWithLifecycle collects only while the view is at least STARTED, and launchIn ties
        // the job to the view lifecycle, so it ends when the view is destroyed.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                run {
                    if (state is CreateRoomListState.Success) {
                        // A Success whose room is null is ignored and no navigation happens.
                        state.room?.let { room ->
                            val chatRoomInfo = ChatRoomInfo().apply {
                                roomId = room.id
                                // Null name and full name become empty strings; roomType holds the
                                // string form of room.type.
                                this.roomName = room.name ?: ""
                                roomFullName = room.fullName ?: ""
                                roomType = room.type.toString()
                            }

                            navigateToNextFragment(chatRoomInfo)
                        }
                    } else if (state is CreateRoomListState.Error) {
                        // An empty or null message gives the generic error string; a message
                        // containing the invalid-name code gives the localized name error. A
                        // message containing the duplicate-name code is rebuilt with the typed
                        // name, e.g. roomName "team" gives the a_group_with_name text, then
                        // 'team', then the exists text. Any other text is shown unchanged.
                        var resultMessage = state.message ?: ""
                        if (resultMessage.isNotEmpty()) {
                            if (resultMessage.contains("[error-invalid-room-name]")) {
                                // пользователь не может выбрать такое имя для группы
                                resultMessage =
                                    getString(R.string.it_is_impossible_to_create_a_room_with_this_name)
                            } else if (resultMessage.contains("[error-duplicate-channel-name]")
                            ) {
                                // такая группа уже существует
                                resultMessage =
                                    "${getString(R.string.a_group_with_name)} '" + roomName + "' " + getString(
                                        R.string.exists,
                                    )
                            }
                        } else {
                            // не удалось получить описание
                            resultMessage = getString(R.string.error_while_create_room)
                        }
                        showToast(this, resultMessage)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun navigateToNextFragment(
        _nextDestinationArg: ChatRoomInfo,
    ) {
        // Closes the search view first so it does not stay open across the navigation.
        closeSearchView()
        nextDestinationArg = _nextDestinationArg
        navigateToNextDestination()
    }

    override fun onAttachFragmentUIState() {
        super.onAttachFragmentUIState()

        // Hides the activity's root avatar layout while this screen is attached.
        requireMainActivity().rootUserAvatarLayout.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent and not attached; the fragment manager attaches the returned
        // root itself.
        binding = FragmentCreateChatroomBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Set in onResume so the back button and its pop-back-stack action are restored each time
        // the screen returns to the foreground.
        requireMainActivity().setChatBackButtonVisibility(View.VISIBLE) {
            findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 and above use the typed getParcelable; older versions use the untyped get with a
        // cast. Without the argument, arg stays null and both lists stay empty.
        @Suppress("DEPRECATION")
        arg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("ToCreateChatRoomArg", ToCreateChatRoomArg::class.java)
        } else {
            arguments?.get("ToCreateChatRoomArg") as ToCreateChatRoomArg?
        }
        binding.rvCandidateUsersToNewRoom.layoutManager = LinearLayoutManager(requireContext())
        val list = arrayListOf<String>()
        val listUs = arrayListOf<User>()
        // For each pair, the second element goes into list, which is what createRoom later sends.
        // User objects built from the same pairs, all with id "1", only feed the adapter.
        arg?.usersForCreateChatroom?.forEach { item ->
            list.add(item.second as String)
            listUs.add(User("1", item.second as String?, item.first as String?))
        }
        binding.rvCandidateUsersToNewRoom.adapter = VerticalChatUserAdapter(listUs, token ?: Token("", ""), serverUrl)

        // With no users the count view is hidden; otherwise it shows the users label followed by
        // the count, e.g. three pairs give the label and 3.
        if (arg?.usersForCreateChatroom.isNullOrEmpty()) {
            binding.tvUsersCount.visibility = View.GONE
        } else  {
            binding.tvUsersCount.text = "${getString(R.string.users)} ${arg?.usersForCreateChatroom?.size}"
        }

        binding.btnCreateRoom.setOnClickListener {
            // Only an empty field is rejected, so a name of spaces still reaches createRoom.
            if (binding.edNameRoom.text.isEmpty()) {
                // enter_name_room
                showToast(this, R.string.enter_name_room)
            } else {
                createRoom(binding.edNameRoom.text.toString(), list)
            }
        }
    }

    override fun showServerConnection(userConnectionState: UserConnectionState) {
        // Skips the update when the fragment has no activity, since the view changes and getString
        // below need one.
        if (activity == null) return

        lifecycleScope.launch {
            // Stored inside the coroutine, so createRoom sees the new state only once this block
            // has run.
            this@CreateChatRoomFragment.userConnectionState = userConnectionState
            if (userConnectionState == UserConnectionState.OFFLINE) {
                binding.offlineStatusView.root.visibility = View.VISIBLE
            } else {
                binding.offlineStatusView.root.visibility = View.GONE
            }
            // OFFLINE clears the count text, LOADING shows only the label, and ONLINE shows the
            // label with the argument's user count. getString is guarded by isAdded because it
            // needs an attached fragment.
            when (userConnectionState) {
                UserConnectionState.OFFLINE -> {
                    binding.tvErrorLoading.visibility = View.VISIBLE
                    binding.btnCreateRoom.visibility = View.GONE
                    binding.rvCandidateUsersToNewRoom.visibility = View.GONE
                    binding.tvUsersCount.text = ""
                }

                UserConnectionState.LOADING -> {
                    binding.tvErrorLoading.visibility = View.VISIBLE
                    binding.btnCreateRoom.visibility = View.GONE
                    binding.rvCandidateUsersToNewRoom.visibility = View.GONE
                    if (isAdded) {
                        binding.tvUsersCount.text = getString(R.string.users)
                    }
                }

                UserConnectionState.ONLINE -> {
                    binding.tvErrorLoading.visibility = View.GONE
                    binding.btnCreateRoom.visibility = View.VISIBLE
                    binding.rvCandidateUsersToNewRoom.visibility = View.VISIBLE
                    if (isAdded) {
                        binding.tvUsersCount.text = "${getString(R.string.users)} ${arg?.usersForCreateChatroom?.size}"
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Navigation action used by the base class to open the conversation of the created room.
     */
    override val nextDestinationId: Int get() =
        R.id.action_createChatRoomFragment_to_chatRoomConversationFragment

    companion object {
        val TAG = "CreateChatRoomFragment"
    }
}
