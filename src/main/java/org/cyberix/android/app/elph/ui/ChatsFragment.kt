/*
 * Shows the user's chat rooms as a paged list, with room search, a toolbar popup for contacting
 * support, the user's avatar and status in the host activity's toolbar, and a button that starts
 * chat creation. onCreate builds the view model from the chat client, then builds the paged room
 * adapter and the search adapter. onViewCreated wires the lists, collects paged rooms and observes
 * view model data for the life of the view. onResume registers the push receiver, reacts to
 * account changes and reloads chats, and onPause undoes the registration. Every navigation first
 * sets nextDestinationId and nextDestinationArg, then calls navigateToNextDestination.
 */
package org.cyberix.android.app.elph.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import chat.rocket.common.model.UserStatus
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.adpaters.ChatRoomEntitiesPagingDataAdapter
import org.cyberix.android.app.chats.adpaters.PagingDataScroller
import org.cyberix.android.app.chats.adpaters.PopupMenuAdapter
import org.cyberix.android.app.chats.adpaters.SearchRoomAdapter
import org.cyberix.android.app.chats.adpaters.attachments.AuthUserItem
import org.cyberix.android.app.chats.adpaters.attachments.MenuItem
import org.cyberix.android.app.chats.adpaters.attachments.RoomItem
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.fragments.detail.DetailImageFragment
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.util.data.UserChangedItems
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.messages.popup_menu.adapter.ChatsPopupMenuAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment.RoomMenuAttachment
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener
import org.cyberix.android.app.chats.messages.popup_menu.views.FreeRoomsPopupWindow
import org.cyberix.android.app.chats.messages.util.PinRoomListener
import org.cyberix.android.app.chats.receivers.PushChatNotificationReceiver
import org.cyberix.android.app.chats.ui.listeners.ChangeUserAvatarListener
import org.cyberix.android.app.chats.ui.listeners.ChangeUserStatusListener
import org.cyberix.android.app.chats.ui.views.BottomInfoUserDialog
import org.cyberix.android.app.chats.ui.views.CustomSearchEditText
import org.cyberix.android.app.chats.util.BasicScrollWatcher
import org.cyberix.android.app.chats.util.ScrollDirection
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.chats.util.enum_states.CheckUserDataChangedState
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.util.getGlideUrl
import org.cyberix.android.app.chats.util.getMenuFromRes
import org.cyberix.android.app.chats.util.isHaveInternetConnection
import org.cyberix.android.app.chats.util.isPhotoPickerAvailable
import org.cyberix.android.app.chats.util.listeners.OnLoadMoreItemsListener
import org.cyberix.android.app.chats.util.listeners.RoomClickListener
import org.cyberix.android.app.chats.util.view.FreePopupWindow
import org.cyberix.android.app.chats.util.view.dpToPx
import org.cyberix.android.app.chats.util.view.hideKeyboard
import org.cyberix.android.app.chats.viewmodel.ChatRoomViewModel
import org.cyberix.android.app.chats.viewmodel.ChatRoomViewModelFactory
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.ui.settings_ui.SettingsFragment
import org.cyberix.android.app.elph.utils.AccountPrefs
import org.cyberix.android.app.elph.utils.BroadcastReceiverManager
import org.cyberix.android.app.elph.utils.findSupportRoom
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatsBinding
import org.cyberix.android.app.logging.Logger

/**
 * Receives push notifications for chat messages, plus status and avatar changes from the user info
 * dialog, which is built with this fragment as both of its listeners.
 */
class ChatsFragment : SearchableFragment(),
    PushChatNotificationReceiver.PushChatNotificationListener,
    ChangeUserStatusListener, ChangeUserAvatarListener {
    /**
     * Set in onAttach from the host context; onResume compares its account with the view model's
     * current user.
     */
    private var settingsListener: SettingsFragment.SettingsListener? = null

    fun interface ConnectionListener {
        fun onConnectionChanged(state: UserConnectionState)
    }

    companion object {
        val TAG = "ChatsFragment"
    }

    /**
     * Stays null when ChatsModule.provideElphChatClient() returns null in onCreate; onViewCreated
     * then shows the auth error state, and onResume returns early.
     */
    var viewModel: ChatRoomViewModel? = null
    private var viewBinding: FragmentChatsBinding? = null
    /**
     * Created in onCreate only when a chat client exists; later identity changes reach it through
     * updateUser rather than a new adapter.
     */
    var chatRoomAdapter: ChatRoomEntitiesPagingDataAdapter? = null
    private var searchRoomAdapter: SearchRoomAdapter? = null

    /**
     * Created in onViewCreated for the main room list; it gets threshold 10 and calls
     * onLoadMoreChatsListener.
     */
    private var chatsPagingDataAdapterScrollListener: PagingDataScroller? = null

    private var handler: Handler? = null

    private var popupMenu: FreePopupWindow? = null
    private var freeRoomsPopupWindow: FreeRoomsPopupWindow? = null

    /**
     * Defaults to the conversation action, but the create-chat button switches it to the chat
     * creation graph, so every path that navigates sets it again first.
     */
    override var nextDestinationId = R.id.action_chatsFragment_to_chatRoomConversationFragment

    override var nextDestinationArg: BaseFragmentArg? = null

    private var menu: Menu? = null

    /**
     * When true, onInputClosed leaves the toolbar and button hidden and resets the flag, so it
     * affects only one close.
     */
    private var isNavigateFromKeyboard: Boolean = false

    private var pushChatNotificationReceiver: PushChatNotificationReceiver? = null

    private var broadcastReceiverManager: BroadcastReceiverManager? = null

    /**
     * Written by showServerConnection. It starts as ONLINE so the create-chat button works before
     * the first connection state arrives.
     */
    private var userConnectionState: UserConnectionState = UserConnectionState.ONLINE

    /**
     * Requests more rooms only while the total from roomsTotalCountLiveData is known and the
     * adapter holds fewer items than that total. For example, with a total of 120 and 50 loaded it
     * asks the server for the next rooms at the given offset; with 120 loaded, or with no total
     * yet, it does nothing.
     */
    private val onLoadMoreChatsListener = object : OnLoadMoreItemsListener {
        override fun loadMoreMessages(offset: Long) {
            if (viewModel!!.roomsTotalCountLiveData.value != null) {
                if (chatRoomAdapter!!.itemCount < viewModel!!.roomsTotalCountLiveData.value!!)
                    viewModel!!.loadChatsFromServer(0, offset.toInt())
            }
        }
    }

    /**
     * Back goes to the phone screen instead of popping the back stack. onViewCreated registers it
     * with viewLifecycleOwner, so it is removed along with the view.
     */
    private val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@ChatsFragment.findNavController()
                .navigate(R.id.action_chatsFragment_to_phoneFragment)
        }
    }
    /**
     * Returns the same instance registered in onViewCreated, so enabling or disabling it changes
     * that registration.
     */
    fun getCallback() = callback


    /**
     * Loaded from shared preferences in onCreate and used as Glide's ObjectKey signature. A new
     * tag value changes the cache key, so the avatar at the same URL is fetched again.
     */
    private var avatarTag = ""

    /**
     * Shared by the paged adapter (set in onResume) and the search adapter (set in onCreate), so
     * rooms open the same way from both lists.
     */
    private val onRoomClickListener = object : RoomClickListener {
        override fun onRoomClick(item: RoomItem) {
            openRoom(item)
        }

        override fun onRoomImageClick(arg: DetailFileArg) {
            DetailImageFragment.Instance.apply {
                // After the image viewer detaches, the list containers are asked to lay out again.
                setOnDetachCallback { updateRecyclerViews() }
                show(childFragmentManager, arg)
            }
        }
    }

    /**
     * Filled in initMethodsList with the popup's menu items and, in the same order, the action
     * each row runs.
     */
    private val popupMenuAdapter = PopupMenuAdapter()

    private var menuItems: List<MenuItem> = emptyList()
    /**
     * Index i holds the action for item i of the chats popup menu resource, built by
     * getMethodById.
     */
    private var menuItemMethods: MutableList<() -> Unit> = mutableListOf()
    private var menuAdapter: ChatsPopupMenuAdapter = ChatsPopupMenuAdapter()

    private val closeFreeRoomsPopupWindowListener = object : CloseMenuListener {
        override fun closeMessageMenu() {
            freeRoomsPopupWindow?.dismiss()
        }
    }

    /**
     * Given both to the paged adapter and to the room menu attachment; each call forwards to the
     * view model with the current context, so it must only fire while the fragment is attached.
     */
    private val pinRoomListener = object: PinRoomListener {
        override fun pinRoom(roomId: String) {
            viewModel!!.pinRoom(roomId, requireContext())
        }

        override fun unpinRoom(roomId: String) {
            viewModel!!.unpinRoom(roomId, requireContext())
        }
    }

    // Unknown menu items yield Unit instead of an action
    private fun getMethodById(id: Int): Any = when (id) {
        // A function reference, so the popup runs openSupportUserRoom only when its row is tapped.
        R.id.action_contact_technical_support -> ::openSupportUserRoom
        else -> {
            Logger.e(TAG, "No action on this menu item")
        }
    }

    /**
     * Turns the chats popup menu resource into rows paired with actions, then creates the
     * FreePopupWindow used by onOptionsItemSelected and openSupportUserRoom. It must run before
     * either of those, which is why onViewCreated calls it before the popup can be opened.
     */
    @Suppress("UNCHECKED_CAST")
    @SuppressLint("RestrictedApi")
    private fun initMethodsList() {
        val menuBuilder = requireContext().getMenuFromRes(R.menu.chats_popup_menu)

        for (it in 0 until menuBuilder.size()) {
            val item = menuBuilder.getItem(it)
            menuItemMethods.add(getMethodById(item.itemId) as () -> Unit)
        }
        // The items are read by index in the same loop order as menuItemMethods, which keeps each
        // row paired with its action.
        popupMenuAdapter.setMenuItems(List(menuBuilder.size()) { menuBuilder.getItem(it) }, menuItemMethods)
        popupMenu = FreePopupWindow(requireContext(), popupMenuAdapter)
    }

    /**
     * The null check means only the first call builds the room popup window. The adapter gets the
     * pin listener and menu attachment only if chatRoomAdapter exists at that moment.
     */
    private fun initPopupMenu() {
        if (freeRoomsPopupWindow == null) {
            freeRoomsPopupWindow = FreeRoomsPopupWindow(requireContext(), menuAdapter)

            val menuAttachment = RoomMenuAttachment(freeRoomsPopupWindow!!, menuAdapter, pinRoomListener)
            menuAdapter.setOnCloseMessageMenuListener(closeFreeRoomsPopupWindowListener)

            if (chatRoomAdapter != null) {
                chatRoomAdapter!!.setPinRoomListener(pinRoomListener)
                chatRoomAdapter!!.setMenuAttachment(menuAttachment)
            }
        }
    }

    /**
     * Passed as a function reference to the paged adapter so each row can ask for its status; a
     * room without a name sends an empty string.
     */
    private fun loadStatus(item: RoomItem) = viewModel!!.getStatus(item.name ?: "")


    /**
     * Non-empty text hides the main list and shows the search results; findRoom answers through a
     * callback that shows either a not-found message or the matching rooms. Empty text restores
     * the main list and hides every search view. For example, searching "dev" with no matches sets
     * the message to on_your_request, then "dev", then not_found.
     */
    private fun onRoomSearch(text: String) {

        if (text.isNotEmpty()) {
            // INVISIBLE rather than GONE keeps the list's space in the layout while the results
            // are shown over it.
            viewBinding!!.chatRooms.visibility = View.INVISIBLE
            viewBinding!!.tvNameChats.visibility = View.VISIBLE
            viewBinding!!.chatRoomsSearchResult.visibility = View.VISIBLE

            viewModel!!.findRoom(text, requireContext()) { rooms ->
                if (rooms.isEmpty()) {
                    viewBinding!!.tvNotFindRoom.visibility = View.VISIBLE
                    viewBinding!!.chatRoomsSearchResult.visibility = View.GONE
                    viewBinding!!.tvNotFindRoom.text = "${getString(R.string.on_your_request)}${text}${getString(R.string.not_found)}"
                } else {
                    viewBinding!!.chatRoomsSearchResult.visibility = View.VISIBLE
                    viewBinding!!.tvNotFindRoom.visibility = View.GONE
                    searchRoomAdapter!!.setRoomItems(rooms)
                }
            }

        } else {
            viewBinding!!.chatRooms.visibility = View.VISIBLE
            viewBinding!!.chatRoomsSearchResult.visibility = View.GONE
            viewBinding!!.tvNameChats.visibility = View.GONE
            viewBinding!!.tvNotFindRoom.visibility = View.GONE
        }
    }


    /**
     * Hides the keyboard and closes search before leaving, so neither is still open on return. It
     * builds the conversation argument from the room item, adds the room's saved draft when
     * messageDraftsLiveData has one with a matching roomId, and uses a lastSeen of 0 when the item
     * has none.
     */
    private fun openRoom(item: RoomItem) {
        ApplicationIpPhone.getInputMethodManager()?.hideSoftInputFromWindow(viewBinding!!.edSearchRoom.windowToken, 0)
        closeSearchView()

        val arg = ChatRoomInfo().apply {
            val draft = viewModel!!.messageDraftsLiveData.value?.find {
                it.roomId == item.id
            }
            roomId = item.id
            roomName = item.name.toString()
            roomFullName = item.fullName.toString()
            roomType = item.type.toString()
            lastSeenTimestamp = item.lastSeen ?: 0L
            draft?.let {
                draftMessage = it
            }
        }
        // Set again here because the create-chat button may have changed the destination earlier.
        nextDestinationId = R.id.action_chatsFragment_to_chatRoomConversationFragment
        nextDestinationArg = arg
        hideBottomNavigation()
        navigateToNextDestination()
    }

    /**
     * Dismisses the popup first, so initMethodsList must already have created it. Navigation
     * happens only when findSupportRoom calls back with the room's info.
     */
    internal fun openSupportUserRoom() {
        popupMenu!!.dismiss()

        findSupportRoom { chatRoomInfo: ChatRoomInfo ->
            nextDestinationId = R.id.action_chatsFragment_to_chatRoomConversationFragment
            nextDestinationArg = chatRoomInfo

            navigateToNextDestination()
        }

    }

    /**
     * Packs the current user's identity, token, status and avatar tag into the dialog's arguments
     * under fixed keys, and shows the dialog on the activity's fragment manager. The image URL has
     * the form serverUrl + "/avatar/" + username.
     */
    private fun openUserBottomDialog(dialog: BottomInfoUserDialog, userStatus: String?, avatar: String?) {
        val data = Bundle()

        data.putString("USER_NAME", viewModel!!.username)
        data.putString("USER_FULL_NAME", viewModel!!.userFullName)
        data.putString("USER_STATUS", userStatus)
        data.putString("TOKEN_USER_ID", viewModel!!.userId)
        data.putString("TOKEN_AUTH_TOKEN", viewModel!!.token?.authToken)
        data.putString("IMAGE_URL", viewModel!!.serverUrl + "/avatar/" + viewModel!!.username)
        data.putString("USER_AVATAR", avatar)

        dialog.apply {
            arguments = data
            show(this@ChatsFragment.requireActivity().supportFragmentManager, dialog.tag)
        }
    }

    /**
     * Used instead of a direct upload when the system photo picker is not available. The avatar is
     * handed to the view model together with the MIME type the resolver reports for the URI.
     */
    private fun saveUserAvatarToPrefs(
        login: String,
        imageUri: Uri
    ) {
        // When the provider offers it, the persistable grant keeps the picked URI readable later,
        // because the avatar is saved by URI rather than by content.
        try {
            requireContext().contentResolver.takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: SecurityException) {
            Logger.e(TAG, "No persistable permission for picked avatar: ${e.message}")
        }

        // The !! requires that the resolver reports a MIME type for the picked URI.
        viewModel!!.saveAvatar(login, this.context?.contentResolver?.getType(imageUri)!!, imageUri)

        // Without a connection this only warns; saveAvatar has already been called by this point.
        if (!requireContext().isHaveInternetConnection()) {
            Toast.makeText(requireContext(), requireContext().getString(R.string.error_with_server_connection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Both picker launchers deliver here. The value passed as login is the DISPLAY_NAME column of
     * the query's first row, or an empty string when the query returns no cursor. A null URI means
     * nothing was picked, and it is only logged.
     */
    private fun sendAvatarToServer(imageUri: Uri?) {
        if (imageUri != null) {
            val cursor = context?.contentResolver?.query(imageUri, null, null, null, null)
            val login = cursor?.use {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // moveToFirst positions the cursor on the single row before getString reads it;
                // use closes the cursor afterwards.
                it.moveToFirst()

                val displayName: String = it.getString(nameIndex)
                displayName

            } ?: ""

            if (isPhotoPickerAvailable()) {
                // The view model gets a lambda that opens the stream, so the image is read only
                // when the upload runs, plus a callback that shows a toast if the upload fails.
                viewModel!!.sendUserAvatarFromPhotoPicker(
                    login,
                    this.context?.contentResolver?.getType(imageUri)!!,
                    { context?.contentResolver?.openInputStream(imageUri) },
                    {
                        Toast.makeText(requireContext(), requireContext().getString(R.string.error_with_server_connection), Toast.LENGTH_SHORT).show()
                    }
                )

            } else {
                saveUserAvatarToPrefs(login, imageUri)
            }
        } else {
            Logger.i(TAG, "No image selected from photo picker")
        }
    }


    /**
     * Returns early when the fragment has no activity. Otherwise it shows the toolbar avatar and
     * loads the server avatar through getGlideUrl with the session token, which must be non-null.
     * The placeholder shows until the image arrives.
     */
    private fun setUserAvatar() {
        if (activity == null) {
            return
        }

        val userAvatar = requireMainActivity().chatUserAvatar
        userAvatar.visibility = View.VISIBLE

        Glide.with(requireActivity())
            .load(getGlideUrl("${viewModel!!.serverUrl}/avatar/${viewModel!!.username}", viewModel!!.token!!))
            .signature(ObjectKey(avatarTag))
            .placeholder(R.drawable.group_icon)
            .into(userAvatar)
    }

    /**
     * Worked cases: scrolling DOWN moves the button to offset 0 with alpha 1 and makes it
     * clickable; any other direction moves it 80dp down, fades it to alpha 0 and makes it
     * unclickable, so the hidden button cannot be tapped. Both animations last 100 ms.
     */
    private fun showCreateChatFAB(direction: ScrollDirection) {
        val isScrollDown = direction == ScrollDirection.DOWN
        val fabTargetYCoordinate = if (isScrollDown) 0f else viewBinding!!.root.dpToPx(80f)
        val fabAlpha = if (isScrollDown) 1f else 0f

        viewBinding!!.floatingActionButton.startAnimate()
            ?.translationY(fabTargetYCoordinate)
            ?.setDuration(100)

        viewBinding!!.floatingActionButton.startAnimate()
            ?.alpha(fabAlpha)
            ?.setDuration(100)

        viewBinding!!.floatingActionButton.isClickable = isScrollDown
    }

    /**
     * Registered at construction because registerForActivityResult must be called before the
     * fragment is created. This GetContent launcher is the fallback used when the photo picker is
     * unavailable.
     */
    private val oldPickUserAvatar = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        sendAvatarToServer(uri)
    }

    /**
     * Assigned in onCreate, so onAvatarChange must not run before onCreate.
     */
    private lateinit var pickUserAvatar: ActivityResultLauncher<PickVisualMediaRequest>

    override fun onChangeUserStatus(status: UserStatus) {
        viewModel!!.setUserStatus(status)
    }

    /**
     * Throws unless the host context implements SettingsListener, which makes such a host a
     * precondition for this fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SettingsFragment.SettingsListener) {
            settingsListener = context
        } else {
            throw RuntimeException(
                "$context must implement ${SettingsFragment.SettingsListener::class.java}"
            )
        }
    }
    /**
     * Uses the same availability check as sendAvatarToServer, so the picker that is launched
     * decides whether the avatar is uploaded or saved to preferences.
     */
    override fun onAvatarChange() {
        if (isPhotoPickerAvailable()) {
            pickUserAvatar.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else {
            oldPickUserAvatar.launch("image/*")
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.i(TAG, "onCreate")
        pickUserAvatar =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
                sendAvatarToServer(uri)
        }

        setHasOptionsMenu(true)

        handler = Handler(Looper.getMainLooper())

        // The tag is read once per creation, and the Glide loads use it as their cache signature.
        requireContext().getSharedPreferences("org.cyberix.android.app.chats", Context.MODE_PRIVATE)
            .run {
                avatarTag = getString("USER_AVATAR_TAG", "").toString()
            }

        // Everything in this block is skipped when no chat client is available, leaving viewModel,
        // chatRoomAdapter and searchRoomAdapter null.
        ChatsModule.provideElphChatClient()?.let { chatClient ->
            val viewModelFactory = ChatRoomViewModelFactory(chatClient)
            viewModel = ViewModelProvider(this, viewModelFactory).get(ChatRoomViewModel::class.java)
            val accountData = AccountPrefs(requireContext()).loadConfiguredAccounts()
            // The adapter starts with the configured account's chat login and password; onResume
            // swaps them through updateUser when user data changes.
            AuthUserItem(
                accountData.chatServerLogin,
                accountData.chatServerPassword
            ).run {
                chatRoomAdapter = ChatRoomEntitiesPagingDataAdapter(
                    this,
                    viewModel!!.userId,
                    viewModel!!.serverUrl,
                    viewModel!!.username,
                    ::loadStatus
                )

            }
            // Lets the view model open a room found on its side by navigating straight to the
            // conversation with the given info.
            viewModel!!.setOnSearchRoom { roomInfo ->
                nextDestinationId = R.id.action_chatsFragment_to_chatRoomConversationFragment
                nextDestinationArg = roomInfo
                hideBottomNavigation()
                navigateToNextDestination()
            }
            viewModel!!.setOnNewMessage { }

            searchRoomAdapter = SearchRoomAdapter(
                emptyList(),
                viewModel!!.userId,
                onRoomClickListener
            )
        }

        // Used by onResume and onPause to register and unregister the push receiver.
        broadcastReceiverManager = BroadcastReceiverManager.fromContext(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.chatroom_search_menu, menu)

        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
    }

    // The overflow item opens the chats popup menu, whose rows run menuItemMethods.
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        // Anchors the chats popup under the activity toolbar. The return value always comes from
        // the superclass.
        if (item.itemId == R.id.action_contact_technical_support) popupMenu!!.showAsDropDown(requireMainActivity().findViewById(R.id.toolbar))
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept until the fragment is destroyed; most methods below dereference it
        // with !!.
        viewBinding = FragmentChatsBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        return viewBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers registered with viewLifecycleOwner in onViewCreated are removed by the
        // lifecycle itself; this call covers what the view model ties to the activity.
        viewModel?.removeObservers(requireActivity())
    }

    /**
     * Hides the keyboard only when a binding exists, then hides the toolbar status view as the
     * fragment leaves the screen.
     */
    override fun onDetachFragmentUIState() {
        if (viewBinding != null) {
            ApplicationIpPhone.getInputMethodManager()?.hideSoftInputFromWindow(viewBinding!!.edSearchRoom.windowToken, 0)
        }

        if (requireMainActivity().chatUserStatus != null) {
            requireMainActivity().chatUserStatus.visibility = View.GONE
        }
    }

    /**
     * Each change to the search text runs the room search again.
     */
    override fun onInputChanged(str: String?) {
        onRoomSearch(str.toString())
    }

    /**
     * Restores the toolbar avatar, the name, the bottom navigation and the create-chat button that
     * onOnSearchClicked hid, unless isNavigateFromKeyboard is set.
     */
    override fun onInputClosed() {
        super.onInputClosed()
        if (!isNavigateFromKeyboard) {
            toggleActionBarLayoutVisibility(true)
            viewBinding!!.floatingActionButton.visibility = View.VISIBLE
        } else {
            isNavigateFromKeyboard = false
        }
    }

    /**
     * Opening search hides the toolbar items and the create-chat button; onInputClosed reverses
     * this.
     */
    override fun onOnSearchClicked() {
        super.onOnSearchClicked()
        toggleActionBarLayoutVisibility(false)
        viewBinding!!.floatingActionButton.visibility = View.GONE
    }

    /**
     * Puts the shared toolbar in list mode: it shows the user's avatar and name and hides the
     * room-specific views left over from a conversation screen.
     */
    override fun onAttachFragmentUIState() {
        showBottomNavigation()
        requireMainActivity().userAvatar.visibility = View.VISIBLE
        requireMainActivity().chatroomAvatar.visibility = View.GONE
        requireMainActivity().chatRoomStatus.visibility = View.GONE
        requireMainActivity().roomName.visibility = View.GONE
        requireMainActivity().btnToAddChatRoom.visibility = View.GONE
        requireMainActivity().userNameLayout.visibility = View.VISIBLE
        requireMainActivity().rootUserAvatarLayout.visibility = View.VISIBLE
        requireMainActivity().tvTyping.visibility = View.GONE
        requireMainActivity().typingTextView.visibility = View.GONE
    }

    /**
     * Saves the last-seen date and unregisters the push receiver registered in onResume, so pushes
     * reach this fragment only while it is resumed.
     */
    override fun onPause() {
        super.onPause()
        viewModel?.saveLastSeenDate()

        if (pushChatNotificationReceiver != null) {
            broadcastReceiverManager!!.unregisterReceiver(pushChatNotificationReceiver)
        }
    }

    /**
     * Lets the view model refresh the room that received the message.
     */
    override fun onPushNotificationReceived(roomId: String, messageId: String) {
        Logger.i(TAG, "onPushNotificationReceived roomId:$roomId messageId:$messageId")
        viewModel?.onPushNotificationReceived(roomId)
    }

    /**
     * Returns early unless onCreate made a view model and the view exists. It then registers the
     * push receiver, reacts to account changes, restores search state, reloads data and finally
     * opens any room the activity is holding.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onResume() {
        super.onResume()

        if (viewModel == null || viewBinding == null) {
            return
        }
        if (pushChatNotificationReceiver != null) {
            broadcastReceiverManager!!.registerReceiverViaGlobalBroadcastManager(
                pushChatNotificationReceiver,
                ContextCompat.RECEIVER_NOT_EXPORTED,
                arrayOf("org.cyberix.android.app.ip_phone.PUSH_CHAT_MESSAGE_RECEIVED")
            )
        }

        requireMainActivity().onNetworkAvailable(true)
        // Each user change reloads chats and gives the adapter the new login, password, user id,
        // username and server URL, then loads the avatar again.
        requireMainActivity().userChangedItemsMutableLiveData.observe(viewLifecycleOwner) { changed ->
            val userChangedItems = changed as UserChangedItems
            viewModel!!.observerUserChangedValues(userChangedItems)
            viewModel!!.loadChatsFromServer()
            chatRoomAdapter!!.updateUser(
                AuthUserItem(userChangedItems.login, userChangedItems.password),
                userChangedItems.myself.id,
                userChangedItems.myself.username ?: "",
                userChangedItems.serverUrl
            )
            setUserAvatar()
        }

        // With an authenticated session: USER_UPDATED reloads chats and the avatar, and
        // USER_REMOVED removes the activity-bound observers. Without one, an account that reports
        // USER_UPDATED only removes those observers.
        if (settingsListener?.account != null && viewModel!!.isAuthenticate) {

            val accountChanged = viewModel!!.checkUserDataChanged(requireNotNull(settingsListener!!.account), requireContext(), this)

            when (accountChanged) {
                CheckUserDataChangedState.USER_UPDATED -> {
                    viewModel!!.loadChatsFromServer()
                    val userAvatar = requireMainActivity().chatUserAvatar
                    Glide.with(requireActivity())
                        .load(getGlideUrl("${viewModel!!.serverUrl}/avatar/${viewModel!!.username}", viewModel!!.token!!))
                        .placeholder(R.drawable.group_icon)
                        .signature(ObjectKey(avatarTag))
                        .into(userAvatar)
                }

                CheckUserDataChangedState.USER_REMOVED -> {
                    viewModel!!.removeObservers(requireActivity())
                }
                CheckUserDataChangedState.USER_NOT_UPDATED -> {
                    Logger.d(TAG, "user not changed")

                }
                else -> {}
            }
        } else if (settingsListener?.account != null) {
            val accountChanged = viewModel!!.checkUserDataChanged(requireNotNull(settingsListener!!.account), requireContext(), this)

            if (accountChanged == CheckUserDataChangedState.USER_UPDATED) {
                viewModel!!.removeObservers(requireActivity())
            }
        }

        // While the field has focus the bottom navigation is hidden and a cross icon appears on
        // the right, so the user can clear the search.
        viewBinding!!.edSearchRoom.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideBottomNavigation()
            } else  showBottomNavigation()
            if (hasFocus) {
                viewBinding!!.edSearchRoom.setCompoundDrawablesWithIntrinsicBounds( 0, 0,
                    R.drawable.ic_cross, 0)
            }
        }

        // Tapping the right-hand cross puts the search icon back on the left, drops focus, hides
        // the keyboard and empties the text.
        viewBinding!!.edSearchRoom.setDrawableClickListener(object : CustomSearchEditText.DrawableClickListener {
            override fun onClick(position: CustomSearchEditText.DrawableClickListener.DrawablePosition?) {
                if (position == CustomSearchEditText.DrawableClickListener.DrawablePosition.RIGHT) {
                    viewBinding!!.edSearchRoom.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_search,
                        0, 0, 0
                    )
                    viewBinding!!.edSearchRoom.clearFocus()
                    ApplicationIpPhone.getInputMethodManager()?.hideSoftInputFromWindow(viewBinding!!.edSearchRoom.windowToken, 0)
                    viewBinding!!.edSearchRoom.setText("")
                }
            }
        })

        chatRoomAdapter!!.setRoomClickListener(onRoomClickListener)

        viewModel!!.loadMessagesDraftsFromDatabase()

        // Server reload happens only when connected; otherwise the database contents loaded in
        // onViewCreated remain.
        if (requireContext().isHaveInternetConnection()) {
            viewModel!!.loadChatsFromServer()
        }

        viewBinding!!.chatRoomsSearchResult.visibility = View.GONE
        viewBinding!!.tvNameChats.visibility = View.GONE

        // Re-applies whatever text the field still holds, so returning to the screen keeps results
        // and list visibility in line with the query.
        onRoomSearch(viewBinding!!.edSearchRoom.text.toString())

        (requireActivity() as MainActivity).getChatRoomInfo()?.let {
            // When the activity holds a room to open, the fragment navigates to that conversation
            // at once, without showing the list first.
            requireMainActivity().userNameLayout.visibility = View.GONE
            viewBinding!!.edSearchRoom.hideKeyboard()

            nextDestinationArg = it
            nextDestinationId = R.id.action_chatsFragment_to_chatRoomConversationFragment

            hideBottomNavigation()
            navigateToNextDestination()
        }
    }

    override fun onUserAvatarClicked(arg: DetailFileArg) {
        DetailImageFragment.Instance.show(childFragmentManager, arg)
    }

    /**
     * Binds the upload service if no instance is running, then registers the back callback and
     * builds both popups. With a view model it wires the lists, collects paged rooms, observes
     * connection, list, status and draft data, and loads local data; without one it shows the auth
     * error state and the placeholder avatar.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (FileLoadingService.instance == null) {
            requireMainActivity().bindUploadService()
        }

        requireMainActivity().setChatBackButtonVisibility(View.GONE, null)
        val statusView = requireMainActivity().chatUserStatus
        requireMainActivity().setChatBackButtonVisibility(View.GONE, null)

        requireMainActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        viewBinding!!.tvChatAuthError.visibility = View.GONE

        initMethodsList()
        initPopupMenu()

        if (viewModel != null) {
            setUserAvatar()

            LinearLayoutManager(requireContext())
                .run {
                    viewBinding!!.tvChatAuthError.visibility = View.GONE
                    viewBinding!!.floatingActionButton.visibility = View.VISIBLE
                    viewBinding!!.tvChatAuthError.visibility = View.GONE

                    viewBinding!!.chatRooms.layoutManager = this
                    viewBinding!!.chatRooms.adapter = chatRoomAdapter
                    viewBinding!!.chatRoomsSearchResult.adapter = searchRoomAdapter
                    // Keeps up to 1000 off-screen row views bound, so scrolling back does not
                    // rebind them.
                    viewBinding!!.chatRooms.setItemViewCacheSize(1000)

                    viewBinding!!.chatRoomsSearchResult.layoutManager = LinearLayoutManager(requireContext())

                    chatsPagingDataAdapterScrollListener = PagingDataScroller()

                    chatsPagingDataAdapterScrollListener?.let {
                        it.setVisibleThreshold(10)
                        it.setOnLoadMoreListener(onLoadMoreChatsListener)
                        viewBinding!!.chatRooms.addOnScrollListener(it)
                    }

                    // Scrolling of the main list's scroll view and of the search results both
                    // drive the create-chat button's show and hide animation.
                    viewBinding!!.roomsNestedScrollView.setOnScrollChangeListener(BasicScrollWatcher(onScrollDirectionChanged = ::showCreateChatFAB))

                    viewBinding!!.chatRoomsSearchResult.addOnScrollListener(BasicScrollWatcher(onScrollDirectionChanged = ::showCreateChatFAB))
                }

            // Collected with the view, not per resume: a started list shows its rooms. collectLatest cancels
            // submission of an older page set as soon as a newer one arrives.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel!!.pagingRoomsFlow.collectLatest { pagingData ->
                    chatRoomAdapter!!.submitData(pagingData)
                }
            }

            // Updates the view model and the offline banner on each connection state delivered by
            // the chat client.
            ChatsModule.provideElphChatClient()?.run {
                chatSeverUserConnectionStateLiveData?.observe(viewLifecycleOwner) {
                    // Tied to the view's lifecycle; the check keeps a late delivery off a null binding.
                    if (viewBinding == null) {
                        return@observe
                    }
                    viewModel!!.onChangeUserConnectionState(it)
                    showServerConnection(it)
                }
            }

            // Ignored while a search query is present, so the results stay on screen. An empty
            // list hides the list, the status view and the button, and shows the auth error only
            // if the session is not authenticated.
            viewModel!!.chatRoomListLiveData.observe(viewLifecycleOwner) { roomList ->
                if (viewBinding!!.edSearchRoom.text?.isNotEmpty() == true) {
                    return@observe
                }
                if (roomList.isEmpty()) {
                    viewBinding!!.chatRooms.visibility = View.GONE
                    statusView.visibility = View.GONE
                    if (!viewModel!!.isAuthenticate) {
                        viewBinding!!.tvChatAuthError.visibility = View.VISIBLE
                    }
                    viewBinding!!.floatingActionButton.visibility = View.GONE
                } else {
                    viewBinding!!.chatRooms.visibility = View.VISIBLE
                    viewBinding!!.tvChatAuthError.visibility = View.GONE
                    viewBinding!!.floatingActionButton.visibility = View.VISIBLE
                }
            }

            // A changed room makes the list visible again unless a query is active.
            viewModel!!.chatRoomElementLiveData.observe(viewLifecycleOwner) { _ ->
                if (viewBinding!!.edSearchRoom.text?.isNotEmpty() == true) {
                    return@observe
                }

                viewBinding!!.chatRooms.visibility = View.VISIBLE
                viewBinding!!.tvChatAuthError.visibility = View.GONE
                viewBinding!!.floatingActionButton.visibility = View.VISIBLE
            }

            // A removed room leaves the list visible and hides the not-found message unless a
            // query is active.
            viewModel!!.chatRoomRemoveElementLiveData.observe(viewLifecycleOwner) { _ ->
                if (viewBinding!!.edSearchRoom.text?.isNotEmpty() == true) {
                    return@observe
                }

                viewBinding!!.chatRooms.visibility = View.VISIBLE
                viewBinding!!.tvNotFindRoom.visibility = View.GONE
                viewBinding!!.floatingActionButton.visibility = View.VISIBLE
            }

            // Updated on each status delivery; the click listener reads it when tapped, so the
            // dialog shows the latest status.
            var tempUserStatus: String = ""

            viewModel!!.userStatusLiveData.observe(viewLifecycleOwner) { userStatus ->
                tempUserStatus = userStatus.toString()
                statusView.visibility = View.VISIBLE
                statusView.setOnClickListener {
                    openUserBottomDialog(BottomInfoUserDialog(this, this), tempUserStatus, avatarTag)
                }
            }

            // Started after the observers above are registered, so the first values they publish
            // are handled.
            viewModel!!.observeUserStatus()
            viewModel!!.observeDirectRoomsStatuses()
            viewModel!!.observeUserAvatar()

            // Gives the adapter the saved drafts so rows can show them; openRoom reads the same
            // live data.
            viewModel!!.messageDraftsLiveData.observe(viewLifecycleOwner) {
                chatRoomAdapter!!.setMessageDrafts(it)
            }

            // Chat creation opens only while the last known connection state is ONLINE; otherwise
            // a connection error toast is shown.
            viewBinding!!.floatingActionButton.setOnClickListener {
                if (userConnectionState == UserConnectionState.ONLINE) {
                    nextDestinationId = R.id.chat_create_nav_graph
                    requireMainActivity().userNameLayout.visibility = View.GONE
                    hideBottomNavigation()
                    navigateToNextDestination()
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(requireContext(), getString(R.string.error_with_server_connection), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Created only on this branch, so onResume and onPause skip the receiver when there is
            // no view model.
            pushChatNotificationReceiver = PushChatNotificationReceiver(this)

            // Local data loads first, and onResume follows with a server load when connected.
            viewModel!!.loadChatsFromDatabase()
            viewModel!!.loadMessagesDraftsFromDatabase()
        } else {
            val userAvatar = requireMainActivity().chatUserAvatar

            viewBinding!!.floatingActionButton.visibility = View.GONE
            viewBinding!!.tvChatAuthError.visibility = View.VISIBLE
            viewModel?.userStatusLiveData?.value = UserStatus.Offline()

            userAvatar.setImageResource(R.drawable.group_icon)
            statusView.visibility = View.GONE
        }
    }

    /**
     * Stores the state that the create-chat button checks and shows the offline banner only for
     * OFFLINE.
     */
    private fun showServerConnection(userConnectionState: UserConnectionState) {
        this.userConnectionState = userConnectionState

        if (userConnectionState == UserConnectionState.OFFLINE) {
            viewBinding!!.offlineStatusView.root.visibility = View.VISIBLE
        } else {
            viewBinding!!.offlineStatusView.root.visibility = View.GONE
        }
    }

    /**
     * Toggles the toolbar avatar, the user name and the bottom navigation together, keeping them
     * in step during search.
     */
    private fun toggleActionBarLayoutVisibility(visibility: Boolean) {
        requireMainActivity().chatUserAvatar.visibility = if (visibility) View.VISIBLE else View.GONE
        requireMainActivity().userNameLayout.visibility = if (visibility) View.VISIBLE else View.GONE

        if (visibility) {
            showBottomNavigation()
        } else {
            hideBottomNavigation()
        }
    }

    /**
     * Dereferences the binding, so it must run only while the view exists; the image viewer's
     * detach callback calls it.
     */
    internal fun updateRecyclerViews() {
        viewBinding!!.apply {
            chatRooms.requestLayout()
            rvRoomsLayout.requestLayout()
            roomsNestedScrollView.requestLayout()
        }
    }
}
