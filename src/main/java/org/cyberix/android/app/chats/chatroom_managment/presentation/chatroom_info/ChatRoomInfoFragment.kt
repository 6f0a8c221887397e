/*
 * Shows a chat room's details screen: a header with the room name, avatar and member count, a
 * member list, and dialogs that change a member's role or remove them from the room. onViewCreated
 * reads the ChatRoomInfo argument, builds the members adapter and its popup menu, creates the
 * presenter, and then observes the client's connection state. Each ONLINE emission loads the
 * members through GetUsersInRoomPresenter, and every emission redraws the online or offline
 * layout. Adding users, changing roles and kicking users are refused unless userConnectionState is
 * ONLINE. Each navigation sets nextDestinationArg and nextDestinationId before calling
 * navigateToNextDestination.
 */
package org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import chat.rocket.common.model.User
import com.bumptech.glide.Glide
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.adpaters.ChatroomMembersAdapter
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.fragments.detail.DetailImageFragment
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.messages.popup_menu.adapter.ChatRoomInfoMenuAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment.RoomInfoMenuAttachment
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.messages.popup_menu.views.FreeRoomsPopupWindow
import org.cyberix.android.app.chats.messages.util.ChangeRoomRoleListener
import org.cyberix.android.app.chats.messages.util.DeleteFromRoomListener
import org.cyberix.android.app.chats.ui.listeners.OnClickToRoomImageListener
import org.cyberix.android.app.chats.util.enum_states.ChatRoleState
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.util.view.hideKeyboard
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomInfoBinding
import org.cyberix.android.app.logging.Logger

class ChatRoomInfoFragment : BaseElphNavigationFragment() {
	companion object {
		val TAG = "ChatRoomInfoFragment"
	}

	/**
	 * Read by navigateToNextDestination; every navigation path in this class overwrites both this
	 * and nextDestinationId before it navigates.
	 */
	override var nextDestinationArg: BaseFragmentArg? = null
	override var nextDestinationId = R.id.action_chatRoomInfoFragment_to_addUsersToChatRoomFragment
	private var currentRoomInfo: ChatRoomInfo? = null
	/**
	 * Owner usernames, taken from the argument or, when that list is empty, fetched from the
	 * server through getChatRoomsRoles.
	 */
	private var ownerUserName: ArrayList<String> = ArrayList()
	private var oldRoomName: String = ""
	/**
	 * Starts equal to oldRoomName and is then overwritten by the header TextWatcher on each edit.
	 */
	private var newRoomName: String = ""
	private var isOwnerRoom: Boolean = false
	private var roomId: String = ""
	/**
	 * Stays OFFLINE until the connection LiveData emits; addUser, kickUser and startChangeUserRole
	 * check it before acting.
	 */
	private var userConnectionState = UserConnectionState.OFFLINE
	/**
	 * Set to the loaded member list size and lowered by one on each successful kick; for example 5
	 * members and one kick gives the users label plus " 4".
	 */
	private var countUser = 0
	/**
	 * Holds the collector of the latest kick, so a new kick can cancel the previous collector
	 * before starting its own.
	 */
	private var kickUserJob: Job? = null
	private lateinit var binding: FragmentChatroomInfoBinding
	lateinit var chatroomMembersAdapter: ChatroomMembersAdapter
	private val chatRoomInfoMenuAdapter = ChatRoomInfoMenuAdapter()
	private var freeRoomsInfoPopupWindow: FreeRoomsPopupWindow? = null
	/**
	 * Role picked in the change-role dialog; it is reset to the member's current role each time
	 * the dialog opens and read by startChangeUserRole.
	 */
	private var changedRole: ChatRoleState = ChatRoleState.ADMIN
	private lateinit var presenter: ChatRoomManagementPresenter

	private val openDetailImageListener: View.OnClickListener =
		View.OnClickListener {
		}

	/**
	 * Hands the current room info to the settings screen.
	 */
	private val openChatSettingsFragment: View.OnClickListener =
		View.OnClickListener {
			nextDestinationArg = currentRoomInfo
			nextDestinationId = R.id.action_chatRoomInfoFragment_to_chatRoomInfoSettingsFragment
			navigateToNextDestination()
		}

	private val closeFreeRoomsPopupWindowListener = object : CloseMenuListener {
		override fun closeMessageMenu() {
			freeRoomsInfoPopupWindow?.dismiss()
		}
	}

	private val changeRoomRoleListener = object : ChangeRoomRoleListener {
		override fun changeRole(currentMember: User) {
			setupChangeUserRoleDialog(currentMember)
		}
	}

	private val deleteFromRoomListener = object : DeleteFromRoomListener {
		override fun deleteFromRoom(user: User) {
			setupDeleteUserDialog(user)
		}

	}
	/**
	 * Maps the two radio button ids to changedRole; any other id leaves it unchanged.
	 */
	private val onCheckedRoleChangeListener =
		RadioGroup.OnCheckedChangeListener { _, checkedId ->
			when (checkedId) {
				R.id.radioButtonAdministrator -> {
					changedRole = ChatRoleState.ADMIN
				}

				R.id.radioButtonUser -> {
					changedRole = ChatRoleState.USER
				}
			}
		}

	private fun addUser() {
		if (userConnectionState == UserConnectionState.ONLINE) {
			nextDestinationArg = currentRoomInfo
			nextDestinationId = R.id.action_chatRoomInfoFragment_to_addUsersToChatRoomFragment
			navigateToNextDestination()
		} else {
			showToast(this, R.string.error_with_server_connection)
		}
	}

	/**
	 * Fetches the room's role entries, keeps only the non-null usernames on the IO scope, then
	 * hands the list to the callback on the main scope, so the callback can touch the adapter and
	 * views.
	 */
	private fun getChatRoomsRoles(function: (List<String>) -> Unit) {
		requireElphChatClient().getChatRoomRoles(roomId) { chatRoomRoles ->
			ScopeModule.ioScope.launch {
				val owners = chatRoomRoles.mapNotNull { it.user.username }
				ScopeModule.mainScope.launch {
					function(owners)
				}
			}
		}
	}

	/**
	 * Chooses the client call from the target role: USER removes owner rights and any other role
	 * grants them; the Boolean result then picks onSuccess or onError.
	 */
	private fun handleRoleChange(
		userId: String,
		newRole: ChatRoleState,
		onSuccess: () -> Unit,
		onError: () -> Unit,
	) {
		val chatClient = requireElphChatClient()

		val callback: (Boolean) -> Unit = { success ->
			if (success) onSuccess() else onError()
		}

		if (newRole == ChatRoleState.USER) {
			chatClient.removeOwnerInChatRoom(roomId, userId, callback)
		} else {
			chatClient.setOwnerInChatRoom(roomId, userId, callback)
		}
	}

	/**
	 * Runs its body only once, while no popup exists. The attachment wires the popup, the menu
	 * adapter and the role and delete listeners into the members adapter, so
	 * chatroomMembersAdapter must already be set.
	 */
	private fun initFreePopupMenu() {
		if (freeRoomsInfoPopupWindow == null) {
			freeRoomsInfoPopupWindow = FreeRoomsPopupWindow(requireContext(), chatRoomInfoMenuAdapter)
			val roomInfoMenuAttachment = RoomInfoMenuAttachment(
				freeRoomsInfoPopupWindow!!,
				chatRoomInfoMenuAdapter,
				changeRoomRoleListener,
				deleteFromRoomListener
			)
			chatRoomInfoMenuAdapter.setOnCloseMessageMenuListener(closeFreeRoomsPopupWindowListener)
			chatroomMembersAdapter.setMenuAttachment(roomInfoMenuAttachment)
		}
	}

	private fun kickUser(loginId: String, callback: (Boolean) -> Unit) {
		if (userConnectionState != UserConnectionState.ONLINE) {
			showToast(this, R.string.error_with_server_connection)
			callback(false)
			return
		}

		// Cancels the previous kick collector so that it cannot invoke an older callback when a
		// new state arrives.
		kickUserJob?.cancel()
		// The kick request is sent first; the collector below only reacts to Success and Error and
		// ignores every other state.
		presenter.kickUserInChatRoom(roomId, loginId)
		kickUserJob = presenter.kickUserState.flowWithLifecycle(this.viewLifecycleOwner.lifecycle).onEach { state ->
			when(state) {
				is ChatRoomManageState.Success -> {
					countUser -= 1
					binding.chatroomInfoHeader.usersCount.text = getString(R.string.users) + " $countUser"
					binding.chatroomInfoHeader.usersCount.contentDescription = getString(R.string.users_count_template,countUser)
					callback(true)
					// Stops this collection after the first Success so that later emissions do not
					// invoke the callback again; the Error branch does the same.
					currentCoroutineContext().cancel()
				}

				is ChatRoomManageState.Error -> {
					callback(false)
					currentCoroutineContext().cancel()
				}
				else -> {}
			}
		}.launchIn(this@ChatRoomInfoFragment.viewLifecycleOwner.lifecycleScope)
	}

	/**
	 * Returns early when the activity or the view is gone, because the code below reads
	 * viewLifecycleOwner, which throws when there is no view.
	 */
	private fun onOnline() {
		if (isMainActivityNotAvailable()) {
			Logger.w(
				TAG,
				"The MainActivity is not available, return!"
			)
			return
		}

		if (view == null) {
			Logger.w(
				TAG,
				"The fragment is not visible, return!"
			)
			return
		}

		// Creates a new presenter on each call, with collection tied to the view lifecycle; on
		// Success it replaces the adapter's members and the header count. The !! throws if no room
		// info was passed.
		GetUsersInRoomPresenter(
			requireElphChatClient(),
			currentRoomInfo?.roomId!!
		)
			.state.flowWithLifecycle(this.viewLifecycleOwner.lifecycle).onEach { state ->
				if (state is GetUsersInRoomState.Success) {
					val members = state.users
					countUser = members.size
					chatroomMembersAdapter.setMembers(members)
					binding.chatroomInfoHeader.usersCount.text = getString(R.string.users) + " $countUser"
					binding.chatroomInfoHeader.usersCount.contentDescription = getString(R.string.users_count_template,countUser)
				}
			}.launchIn(this@ChatRoomInfoFragment.viewLifecycleOwner.lifecycleScope)
	}

	/**
	 * isAdmin comes from the adapter's owner check; it preselects the matching radio button and is
	 * passed as the previous role when the user confirms.
	 */
	private fun setupChangeUserRoleDialog(user: User) {
		val dialog = Dialog(requireContext())
		val isAdmin = chatroomMembersAdapter.checkIsOwner(user.username)

		dialog.apply {
			setContentView(R.layout.dialog_change_user_role)
			window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			show()
			// Обработчик для переключения состояния чекбокса с ролями
			findViewById<RadioGroup>(R.id.changeUserRoleButtons)!!
				.setOnCheckedChangeListener(
					onCheckedRoleChangeListener
				)

			// Preselecting the current role means that confirming without touching the radio group
			// ends in onAlreadyHaveThisRole.
			if (!isAdmin) {
				findViewById<RadioButton>(R.id.radioButtonUser)!!.isChecked =
					true
				changedRole = ChatRoleState.USER
			} else {
				findViewById<RadioButton>(R.id.radioButtonAdministrator)!!.isChecked =
					true
				changedRole = ChatRoleState.ADMIN
			}

			// Отменяем изменение роли
			findViewById<TextView>(R.id.btnDenyChangeRole)!!.setOnClickListener {
				dismiss()
			}
			// Обработчик клика для сохранения информации о новой роли пользователя и группы
			findViewById<TextView>(R.id.btnConfirmChangeRoleUser)!!.setOnClickListener {
				// Every outcome (success, error or an unchanged role) shows a toast and dismisses
				// the dialog; on success the adapter entry is updated by username.
				startChangeUserRole(
					user.id,

					onSuccess = {
						showToast(
							this@ChatRoomInfoFragment,
							requireContext().getString(R.string.role_has_been_successfully_changed)
						)
						// Меняем инфо о пользователе на основе user.username
						chatroomMembersAdapter.changeUserRole(user.username!!, isAdmin)
						dismiss()
					},
					isAdminPreviousRole = isAdmin,
					onError = {
						showToast(
							this@ChatRoomInfoFragment,
							requireContext().getString(R.string.error_when_changing_role)
						)
						dismiss()
					},
					onAlreadyHaveThisRole = {
						showToast(this@ChatRoomInfoFragment, R.string.user_already_have_this_role)
						dismiss()
					},
				)
			}
		}
	}

	// Функция установки интерфейса и настроек диалога удаления пользователя

	@SuppressLint("SetTextI18n")
	private fun setupDeleteUserDialog(user: User) {
		// Builds a new dialog on each call, so the user's name is appended to the layout's title
		// only once per dialog.
		val dialog = Dialog(requireContext())
		dialog.apply {
			setContentView(R.layout.dialog_kick_user)
			window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			show()

			val deleteBtn = findViewById<TextView>(R.id.btnConfirmKickUserFromRoom)!!
			val denyBtn = findViewById<TextView>(R.id.btnDenyKick)!!

			denyBtn.setOnClickListener { dismiss() }

			val title = findViewById<TextView>(R.id.tvDialogKickTitle)!!
			title.text = title.text.toString() + ": " + user.name
			deleteBtn.setOnClickListener {
				// The dialog is dismissed whatever the result. On success the user is removed from
				// the list only when getIndexOf finds them (not -1), and the adapter's role entry
				// for that username is then set with false.
				kickUser(user.id) { success ->
					if (success) {
						showToast(requireContext(), R.string.user_kicked_successfully)
						val index = chatroomMembersAdapter.getIndexOf(user)
						if (index != -1) {
							chatroomMembersAdapter.removeUser(index)
						}
						chatroomMembersAdapter.changeUserRole(user.username.toString(), false)
					}
					dismiss()
				}
			}
		}
	}

	/**
	 * Applies the current state inside the fragment's lifecycleScope. OFFLINE hides the list,
	 * shows the offline view and shows the users label with no number; LOADING and ONLINE show the
	 * list together with the count.
	 */
	private fun showServerConnection() {
		if (isMainActivityNotAvailable()) {
			Logger.w(
				TAG,
				"The MainActivity is not available, return!"
			)
			return
		}
		lifecycleScope.launch {
			when (userConnectionState) {
				UserConnectionState.OFFLINE -> {
					binding.rvUsersInRoom.visibility = View.GONE
					binding.chatroomInfoHeader.usersCount.text = getString(
						R.string.users
					)
					binding.offlineStatusView.root.visibility = View.VISIBLE
				}

				UserConnectionState.LOADING -> {
					binding.rvUsersInRoom.visibility = View.VISIBLE
					binding.chatroomInfoHeader.usersCount.text = getString(
						R.string.users
					) + " $countUser"
					binding.chatroomInfoHeader.usersCount.contentDescription = getString(
						R.string.users_count_template,
						countUser
					)
					binding.offlineStatusView.root.visibility = View.GONE
				}

				UserConnectionState.ONLINE -> {
					binding.rvUsersInRoom.visibility = View.VISIBLE
					binding.chatroomInfoHeader.usersCount.text = getString(
						R.string.users
					) + " $countUser"
					binding.chatroomInfoHeader.usersCount.contentDescription = getString(
						R.string.users_count_template,
						countUser
					)
					binding.offlineStatusView.root.visibility = View.GONE
				}

				else -> {}
			}
		}
	}

	/**
	 * The connection check runs before the equality check, so an offline user always gets onError
	 * even when the role would not change. For example, with isAdminPreviousRole true and
	 * changedRole ADMIN it calls onAlreadyHaveThisRole, and with changedRole USER it goes on to
	 * removeOwnerInChatRoom.
	 */
	private fun startChangeUserRole(
		userId: String,
		onSuccess: () -> Unit,
		isAdminPreviousRole: Boolean,
		onError: () -> Unit,
		onAlreadyHaveThisRole: () -> Unit,
	) {
		val previousRole =
			if (isAdminPreviousRole) ChatRoleState.ADMIN else ChatRoleState.USER
		val newRole =
			if (changedRole == ChatRoleState.USER) ChatRoleState.USER else ChatRoleState.ADMIN

		if (userConnectionState != UserConnectionState.ONLINE) {
			showToast(this, R.string.error_with_server_connection)
			onError()
			return
		}

		if (previousRole == newRole) {
			onAlreadyHaveThisRole()
			return
		}
		handleRoleChange(userId, newRole, onSuccess, onError)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Inflates with no parent and without attaching; the fragment framework adds the returned
		// root itself.
		binding = FragmentChatroomInfoBinding.inflate(inflater, null, false)
		return binding.root
	}

	/**
	 * Hides the toolbar room name and the add-user button, and shows the chat back button with an
	 * action of its own.
	 */
	override fun onResume() {
		super.onResume()
		requireMainActivity().roomName.visibility = View.GONE
		requireMainActivity().setChatBackButtonVisibility(
			View.VISIBLE
		) {
			view?.hideKeyboard()
			// Cancelling the view lifecycle scope stops the collectors that kickUser and onOnline
			// started before this method navigates back to the conversation.
			this@ChatRoomInfoFragment.viewLifecycleOwner.lifecycleScope.cancel()

			nextDestinationId = R.id.action_chatRoomInfoFragment_to_chatRoomConversationFragment
			requireMainActivity().bottomNavigation.visibility = View.VISIBLE
			nextDestinationArg = currentRoomInfo
			navigateToNextDestination()
		}
		requireMainActivity().setChatBtnToAddUserToRoom(View.GONE)
	}

	/**
	 * Order matters here: the adapter must exist before initFreePopupMenu runs. The adapter's
	 * status lambda reads presenter only when it is called, after presenter has been assigned
	 * below.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Получаем информацию о чат руме по ключу аргумента
		currentRoomInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// Works for Android 13 and above
			arguments?.getParcelable("ChatRoomInfo", ChatRoomInfo::class.java)
		} else {
			// Works for Android 12 and below
			arguments?.get("ChatRoomInfo") as ChatRoomInfo?
		}

		// Получаем название чат рума, список владельцев и состояние о владении пользователем чат рума
		oldRoomName = currentRoomInfo?.roomName!!
		// The two !! reads of roomName and roomId throw if the ChatRoomInfo argument is missing.
		ownerUserName = currentRoomInfo?.ownerUserNames ?: ArrayList<String>()
		newRoomName = oldRoomName
		isOwnerRoom = currentRoomInfo?.isOwnerRoom ?: false
		roomId = currentRoomInfo?.roomId!!

		binding.chatroomInfoHeader.roomName.setText(oldRoomName)
		chatroomMembersAdapter = ChatroomMembersAdapter(
			serverUrl = requireElphChatClient().serverUrl,
			userName = requireElphChatClient().login,
			ownerUserNames = ownerUserName,
		) { user -> presenter.getStatus(user.username ?: "") }
		// With no owners in the argument, the adapter starts with none and receives the owner list
		// and the current user's owner flag once the server replies.
		if (ownerUserName.isEmpty()) {
			getChatRoomsRoles { ownerList ->
				ownerUserName = ownerList as ArrayList<String>
				chatroomMembersAdapter.setOwnerUserNames(ownerUserName)
				chatroomMembersAdapter.setIsOwner(ownerList.contains(requireElphChatClient().login))
			}
		} else {
			chatroomMembersAdapter.setOwnerUserNames(ownerUserName)
			chatroomMembersAdapter.setIsOwner(ownerUserName.contains(requireElphChatClient().login))
		}

		binding.rvUsersInRoom.layoutManager = LinearLayoutManager(requireContext())
		binding.rvUsersInRoom.adapter = chatroomMembersAdapter
		initFreePopupMenu()
		binding.chatroomInfoHeader.roomName.isFocusable = false
		(requireActivity() as MainActivity).chatToolbar.setOnClickListener(null)
		requireMainActivity().setActionTitleForRoomInfo(currentRoomInfo?.isOwnerRoom)
		requireMainActivity().findViewById<View>(R.id.btnEditRoom)!!.setOnClickListener(openChatSettingsFragment)
		// Builds serverUrl + "/avatar/room/" + roomId; for room id abc this gives
		// serverUrl/avatar/room/abc, and the group icon shows until the image loads.
		val urlAvatar = requireElphChatClient().serverUrl + "/avatar/room/" + roomId
		Glide.with(this).load(urlAvatar)
			.placeholder(R.drawable.group_icon).into(binding.chatroomInfoHeader.ivGroupAvatar)

		binding.chatroomInfoHeader.ivGroupAvatar.setOnClickListener(openDetailImageListener)

		binding.addUserButtonLayout.root.setOnClickListener {
			addUser()
		}

		// kickUser and the adapter's status lambda both depend on this presenter.
		presenter =
			ChatRoomManagementPresenter(client = requireElphChatClient())
		binding.chatroomInfoHeader.roomName.addTextChangedListener(object :
			TextWatcher {
			override fun beforeTextChanged(
				s: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {
			}

			override fun onTextChanged(
				s: CharSequence?,
				start: Int,
				before: Int,
				count: Int
			) {
				newRoomName = s.toString()
			}

			override fun afterTextChanged(s: Editable?) {
			}

		})

		// Opens the tapped member image in a DetailImageFragment shown through the child fragment
		// manager.
		chatroomMembersAdapter.setOnClickToRoomImageListener(object : OnClickToRoomImageListener{
			override fun onRoomImageClickListener(detailImageArg: DetailFileArg) {
				DetailImageFragment.Instance.show(childFragmentManager, detailImageArg)
			}
		})

		// The observation is bound to the view lifecycle. If provideElphChatClient returns null,
		// nothing is observed and userConnectionState stays OFFLINE.
		ChatsModule.provideElphChatClient()?.chatSeverUserConnectionStateLiveData?.observe(viewLifecycleOwner) {
			userConnectionState = it
			// Reloads the member list on every ONLINE emission, so each reconnect fetches the
			// members again.
			if (userConnectionState == UserConnectionState.ONLINE) {
				this.onOnline()
			}
			showServerConnection()
		}
	}
}
