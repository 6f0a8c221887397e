/*
 * Keeps the signed-in chat user's identity, read from shared preferences at construction, and
 * publishes room lists, single-room changes, statuses, avatar tags and counts through LiveData,
 * plus a paged room flow. When the connection turns ONLINE it fetches rooms changed since the
 * saved last-seen time, subscribes to server updates and starts loops over roomsChannel and
 * subscriptionsChannel. Those loops write to the local database and then trigger a full reload.
 * The userId and userName fields key every DAO query, and directRoomsUserIds is filled by server
 * results and read when subscribing to statuses. Push-token registration creates encryption key
 * material once per push token and reuses it.
 */
package org.cyberix.android.app.chats.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import chat.rocket.common.model.RoomType
import chat.rocket.common.model.Token
import chat.rocket.common.model.UserStatus
import chat.rocket.core.internal.model.Encryption
import chat.rocket.core.internal.model.EncryptionV2
import chat.rocket.core.internal.model.Subscription
import chat.rocket.core.internal.realtime.socket.model.Type
import chat.rocket.core.model.ChatRoom
import chat.rocket.core.model.MessageType
import chat.rocket.core.model.Myself
import chat.rocket.core.model.Room
import chat.rocket.core.model.RoomsResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.adpaters.attachments.ChatRoomRepository
import org.cyberix.android.app.chats.adpaters.attachments.RoomItem
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.db.model.ChatPushEncryptEntity
import org.cyberix.android.app.chats.db.model.ChatPushEncryptV2Entity
import org.cyberix.android.app.chats.db.model.ChatRoomEntity
import org.cyberix.android.app.chats.db.model.MessageDraftEntity
import org.cyberix.android.app.chats.adpaters.attachments.convertToRoomItem
import org.cyberix.android.app.chats.util.isExistFile
import org.cyberix.android.app.chats.util.setCorrectedHttpsUrl
import org.cyberix.android.app.chats.util.toChatRoomEntity
import org.cyberix.android.app.chats.util.toChatRoomEntityList
import org.cyberix.android.app.chats.util.updateNewValues
import org.cyberix.android.app.chats.util.data.UserChangedItems
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.util.enum_states.CheckUserDataChangedState
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.notifications.PushNotificationManager
import org.cyberix.android.app.elph.sip.data.SipAccountData
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.service.status.di.StatusServiceDiModule
import org.cyberix.android.app.service.status.domain.repository.StatusRepository
import org.cyberix.android.app.utils.encrypt.AESEncrypt
import java.io.InputStream
import java.util.UUID

/**
 * ViewModel manage UI data and contains logic of roomsAdapter
 */
@SuppressLint("StaticFieldLeak")
class ChatRoomViewModel(private val elphChatClient: ElphChatClient) : ViewModel() {

    /**
     * Set only by checkUserDataChanged when some account field changed.
     */
    private var userIdLiveData = MutableLiveData<String>()
    /**
     * Seeded in init from the client's current token; observerUserChangedValues posts a new token
     * only when it differs.
     */
    var tokenLiveData = MutableLiveData<Token>()
    /**
     * Values read from preferences or from SipAccountData go through setCorrectedHttpsUrl;
     * observerUserChangedValues assigns its value unchanged.
     */
    var serverUrl: String
    private var userName: String
    var userFullName: String
    /**
     * Held only in memory and starts empty, so the first checkUserDataChanged with a non-empty
     * password reports USER_UPDATED.
     */
    private var userPassword: String
    var userId: String

    var userStatusLiveData = MutableLiveData<UserStatus>()
    /**
     * Receives whole room lists from loadChatsFromDatabase.
     */
    var chatRoomListLiveData = MutableLiveData<List<ChatRoomEntity>>()
    /**
     * Receives one room at a time: server updates, room-channel changes and push-notification
     * lookups.
     */
    var chatRoomElementLiveData = MutableLiveData<ChatRoomEntity>()
    /**
     * Posted for rooms that were deleted locally because the user left or the server reported
     * removal.
     */
    var chatRoomRemoveElementLiveData = MutableLiveData<ChatRoomEntity>()

    /**
     * Ids of the other participant in direct rooms, gathered from server results and snapshotted
     * when subscribing to statuses. Every access locks the list, because callbacks and IO
     * coroutines reach it.
     */
    private val directRoomsUserIds = mutableListOf<String>()
    /**
     * Each subscribe call cancels the previous job first, so repeated ONLINE transitions replace
     * the loop instead of adding one.
     */
    private var roomsChannelJob: Job? = null
    private var subscriptionChannelJob: Job? = null
    /**
     * Pairs of a user id key and that user's status.
     */
    var directRoomStatusLiveData = MutableLiveData<Pair<String, UserStatus>>()

    var isOfflineInternetStatusLiveData = MutableLiveData<Boolean>()

    var messageDraftsLiveData = MutableLiveData<List<MessageDraftEntity>>()

    var removedRoomLiveData = MutableLiveData<Any>()

    var userAvatarLiveData = MutableLiveData<String>()

    /**
     * Total reported by the latest server room query.
     */
    var roomsTotalCountLiveData = MutableLiveData<Int>()

    /**
     * Set from the database by updatePinnedRooms.
     */
    var pinnedRoomsTotalCountLiveData = MutableLiveData<Int>()

    internal lateinit var elphDatabase: ElphDatabase

    private lateinit var statusRepository: StatusRepository

    /**
     * Both callbacks default to no-ops until the matching setter replaces them.
     */
    private var onSearchRoom: (ChatRoomInfo) -> Unit = {}

    internal var onNewMessage: () -> Unit = { }

    private val connectivityManager =
        ApplicationIpPhone.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * checkUserDataChanged writes to the same file through its own context, so both paths share
     * these keys.
     */
    private val prefs: SharedPreferences =
        ApplicationIpPhone.getContext()
            .getSharedPreferences(
                "org.cyberix.android.app.chats",
                Context.MODE_PRIVATE
            )

    /**
     * Set only by onChangeUserConnectionState. It gates avatar uploads and last-seen saving.
     */
    var isAuthenticate = false

    /**
     * Built once in init with the userId and userName current then. Later changes to those fields
     * do not rebuild it; only setPagingRoomsFlow replaces it.
     */
    var pagingRoomsFlow: Flow<PagingData<RoomItem>>
        private set

    init {
        elphDatabase = ElphDatabase.invoke(ApplicationIpPhone.getContext())

        statusRepository = StatusServiceDiModule.INSTANCE.provideStatusRepo()

        // These properties have no initializers, so they must be assigned in init. The preference
        // reads below overwrite all of them except userPassword.
        serverUrl = "http://localhost"
        userName= ""
        userFullName = ""
        userPassword = ""
        userId = ""

        // Missing keys return the literal defaults shown here; an absent login, for example,
        // yields "username".
        userName = prefs.getString("USER_LOGIN_KEY", "username").toString()
        userId = prefs.getString("USER_ID_KEY", "userId").toString()
        userFullName = prefs.getString("USER_FULL_NAME", "userFullName").toString()
        serverUrl = prefs.getString("USER_SERVER_URL", "http://localhost").toString()
            .setCorrectedHttpsUrl()

        tokenLiveData.value = elphChatClient.getToken()

        // The flow is built on IO, and cachedIn shares loaded pages among collectors until
        // viewModelScope ends.
        pagingRoomsFlow = ChatRoomRepository(
            elphDatabase,
            ApplicationIpPhone.getContext(),
            elphChatClient,
            serverUrl,
        )
            .getPagingRoomsFlow(userId, userName)
            .flowOn(Dispatchers.IO)
            .cachedIn(viewModelScope)
    }

    //get all rooms statuses subscription
    private fun getDirectRoomsStatuses() {
        // The client passes a map, and each entry is posted as its own pair.
        elphChatClient.getDirectRoomsStatuses { map ->
            for ((key, value) in map as Map<String, UserStatus>) {
                directRoomStatusLiveData.postValue(Pair(key, value))
            }
        }
    }

    //on user channels received callback
    private fun onChatRoomsReceived(list: List<ChatRoom>?) {
        // A null list is logged and dropped. Any other list, empty ones included, goes on to be
        // stored and shown.
        Logger.d(TAG, "onChatRoomsReceived list:${list?.size ?: "null"}")
        val receivedChatRooms = list?.toMutableList()
        if (receivedChatRooms == null) {
            Logger.w(TAG, "onChatRoomsReceived receivedChatRooms is null")
            return
        }

        saveToDatabaseAndDisplay(receivedChatRooms)
    }

    //save in sharedPrefs user info
    internal fun saveNewUserInformation(myself: Myself) {
        // Each key is written with a separate asynchronous edit. The server URL comes from the
        // current field, not from myself.
        prefs.edit().putString("USER_LOGIN_KEY", myself.username).apply()
        prefs.edit().putString("USER_ID_KEY", myself.id).apply()
        prefs.edit().putString("USER_FULL_NAME", myself.name).apply()
        prefs.edit().putString("USER_SERVER_URL", serverUrl).apply()
        prefs.edit().putString("USER_AVATAR_TAG", myself.avatarETag).apply()
    }

    //save user channels in database
    private fun saveToDatabase(list: List<ChatRoomEntity>) {
        // The list is copied before iterating. Each element gets its own IO coroutine that upserts
        // it, deletes teleconference rooms and then schedules a full reload, so three rooms cause
        // three reloads.
        for (element in ArrayList(list)) {
            ScopeModule.ioScope.launch {
                elphDatabase.chatRoomDao.upsertChatRoom(element)
                elphDatabase.chatRoomDao.removeTeleconferenceChatRoom()

                ScopeModule.mainScope.launch {
                    loadChatsFromDatabase()
                }
            }
        }
    }

    //save in database and display new rooms
    private fun saveToDatabaseAndDisplay(list: List<ChatRoom>) {
        // Conversion uses the current userId and userName, so the entities belong to this account
        // in the database.
        val chatRoomEntityList = toChatRoomEntityList(userId, userName, list)

        // Fires for every non-null batch, including an empty one.
        onNewMessage()

        // saveToDatabase only launches coroutines, so the entities below are posted before their
        // database writes finish.
        saveToDatabase(chatRoomEntityList)
        sendToSubscribers(chatRoomEntityList, true)
    }

    //display users channels
    private fun sendToSubscribers(list: List<ChatRoomEntity>, isSingleElement: Boolean = true) {
        // True posts each entity separately to chatRoomElementLiveData; false posts the whole list
        // at once to chatRoomListLiveData.
        if (isSingleElement) {
            for (element in ArrayList(list)) {
                chatRoomElementLiveData.postValue(element)
            }
        } else {
            chatRoomListLiveData.postValue(list)
        }
    }

    //upload user avatar from prefs
    private fun sendUserAvatarFromPrefs(context: Context) {
        // Uploads an avatar left pending by saveAvatar. It needs authentication, all three stored
        // values non-empty and the file still present.
        if(!isAuthenticate) {
            Logger.e(TAG, "We not authenticated on server: exit")
            return
        }

        val fileName = prefs.getString("AVATAR_NAME", null)
        val fileType = prefs.getString("AVATAR_TYPE", null)
        val fileUris = prefs.getString("AVATAR_URIS", null)

        if (!fileName.isNullOrEmpty() && !fileType.isNullOrEmpty() && !fileUris.isNullOrEmpty()) {
            val file: Uri = Uri.parse(fileUris)

            if (context.isExistFile(file)) {
                elphChatClient.uploadAvatar(fileName, fileType, {
                    // The stream is opened when the client asks for it, not up front.
                    context.contentResolver.openInputStream(Uri.parse(fileUris))!!
                },
                    {
                        // The pending keys are cleared only after a successful upload. After a
                        // failure they stay, so the next ONLINE transition tries again.
                        if (it) {
                            prefs.edit().remove("AVATAR_NAME").apply()
                            prefs.edit().remove("AVATAR_TYPE").apply()
                            prefs.edit().remove("AVATAR_URIS").apply()
                            Logger.d(TAG, "User avatar is uploaded")
                        } else {
                            Logger.d(TAG, "User avatar is not uploaded")
                        }
                    })
            }
        }
    }

    //subscription to change list of channels
    private fun subscribeRoomsChannel() {

        // Checks run in this order: the user left, the server removed the room, the user was
        // removed, then a normal update. The first two delete the room and skip the reload.
        roomsChannelJob?.cancel()
        roomsChannelJob = viewModelScope.launch(Dispatchers.IO) {
            for (response in elphChatClient.roomsChannel) {
                val room: Room = response.data
                if (room.lastMessage?.type is MessageType.UserLeft) {
                    // A UserLeft message whose text equals this user's full name means this user
                    // is the one who left.
                    if (room.lastMessage?.message == userFullName) {
                        elphDatabase.chatRoomDao.removeChatRoom(room.id)
                        chatRoomRemoveElementLiveData.postValue(room.toChatRoomEntity(userId, userName))
                        continue
                    }
                }
                if (response.type is Type.Removed) {
                    elphDatabase.chatRoomDao.removeChatRoom(room.id)
                    chatRoomRemoveElementLiveData.postValue(room.toChatRoomEntity(userId, userName))
                    continue
                }
                if (room.lastMessage?.type is MessageType.UserRemoved) {
                    if (room.lastMessage?.message == userFullName) {

                        val chatRoomEntity =
                            elphDatabase.chatRoomDao.getChatRoomById(userId, userName, room.id)

                        // Rooms unknown locally or missing names are skipped without a reload.
                        if (chatRoomEntity == null || room.fullName == null || room.name == null) {
                            Logger.i(TAG, "ChatRoomEntity is null, exit!")
                            continue
                        }

                        // The room is kept but its last message is replaced by a localized notice,
                        // with the message type cleared.
                        chatRoomEntity.lastMessageType = ""
                        chatRoomEntity.lastMessageText = ApplicationIpPhone.getContext().getString(R.string.you_are_removed_from_chat_room)
                        elphDatabase.chatRoomDao.upsertChatRoom(chatRoomEntity)
                        chatRoomElementLiveData.postValue(chatRoomEntity)

                        continue
                    }
                }

                val chatRoomEntity =
                    elphDatabase.chatRoomDao.getChatRoomById(userId, userName, room.id)
                // Rooms not yet in the database are not inserted here; only existing rows are
                // merged with the new values.
                if (chatRoomEntity != null) {
                    chatRoomEntity.updateNewValues(room)
                    elphDatabase.chatRoomDao.upsertChatRoom(chatRoomEntity)
                    chatRoomElementLiveData.postValue(chatRoomEntity)
                }

                // update value loadChatsFromDatabase:
                ScopeModule.mainScope.launch {
                    loadChatsFromDatabase()
                }

            }
        }
    }

    //subscription to change list of subscriptionsChannel
    private fun subscribeSubscriptionChannel() {
        // Updates unread counts from subscription changes and reloads after each one that is not
        // skipped.
        subscriptionChannelJob?.cancel()
        subscriptionChannelJob = viewModelScope.launch(Dispatchers.IO) {
            for (response in elphChatClient.subscriptionsChannel) {
                val subscription: Subscription = response.data

                val chatRoomEntity =
                    elphDatabase.chatRoomDao.getChatRoomById(userId, userName, subscription.roomId)

                // Skips the subscription whenever fullName is null, whether or not the room exists
                // locally.
                if (subscription.fullName == null) {
                    Logger.i(TAG, "ChatRoomEntity is null, exit!")
                    continue
                }

                if (subscription.unread != null && chatRoomEntity != null) {
                    val unread = subscription.unread
                    // A null unread falls back to 0.
                    chatRoomEntity.unread = unread?.toLong() ?: 0
                    elphDatabase.chatRoomDao.upsertChatRoom(chatRoomEntity)
                }

                // update value loadChatsFromDatabase:
                ScopeModule.mainScope.launch {
                    loadChatsFromDatabase()
                }
            }
        }
    }

    //get user information and channel states
    private fun subscribeUpdateRooms() {

        // Order matters: the status subscription uses a snapshot of directRoomsUserIds taken at
        // this point, and ids added later are not included. The channel loops start only after the
        // server subscriptions.
        ScopeModule.ioScope.launch {
            elphChatClient.getUserInformation(UpdateRoomsMyself(this@ChatRoomViewModel))
            elphChatClient.subscribeChatRooms()
            elphChatClient.subscribeDirectRoomsStatuses(synchronized(directRoomsUserIds) { directRoomsUserIds.toTypedArray() })
            elphChatClient.subscribeUserData(userId)
            elphChatClient.subscribeRemovedRooms(userId)
            subscribeRoomsChannel()
            subscribeSubscriptionChannel()
        }
    }

    //remove channel and user subscriptions
    private fun unSubscribeRoomSubscriptions() {
        // For each of the four keys, it unsubscribes if an id is present. Afterwards all four
        // entries are removed, which is a no-op for missing keys.
        if (elphChatClient.subscriptionMap.containsKey("SUB_REMOVED_ROOMS")) {
            elphChatClient.unSubscribe(elphChatClient.subscriptionMap["SUB_REMOVED_ROOMS"]!!)
        }

        if (elphChatClient.subscriptionMap.containsKey("SUB_USER_AVATAR")) {
            elphChatClient.unSubscribe(elphChatClient.subscriptionMap["SUB_USER_AVATAR"]!!)
        }

        if (elphChatClient.subscriptionMap.containsKey("SUB_USER_DATA")) {
            elphChatClient.unSubscribe(elphChatClient.subscriptionMap["SUB_USER_DATA"]!!)
        }

        if (elphChatClient.subscriptionMap.containsKey("SUB_USER_PRESENCE")) {
            elphChatClient.unSubscribe(elphChatClient.subscriptionMap["SUB_USER_PRESENCE"]!!)
        }

        elphChatClient.subscriptionMap.remove("SUB_REMOVED_ROOMS")
        elphChatClient.subscriptionMap.remove("SUB_USER_AVATAR")
        elphChatClient.subscriptionMap.remove("SUB_USER_DATA")
        elphChatClient.subscriptionMap.remove("SUB_USER_PRESENCE")
    }

    internal fun updatePinnedRooms() {
        ScopeModule.ioScope.launch {
            // Counts use the current account fields, and the result is posted from IO.
            val value = elphDatabase.chatRoomDao.getPinedRoomsCount(userId, userName)
            pinnedRoomsTotalCountLiveData.postValue(value)
        }
    }

    //observe user values is changed
    fun checkUserDataChanged(
        newUserData: SipAccountData,
        context: Context,
        lifecycleOwner: LifecycleOwner
    ): CheckUserDataChangedState {

        // Compares login, corrected server URL and password with the stored values. Any difference
        // gives USER_UPDATED; the login and URL changes are also persisted.
        Logger.v(TAG, "checkUserDataChanged")

        var resultState = CheckUserDataChangedState.USER_NOT_UPDATED
        if (userName != newUserData.chatServerLogin) {
            Logger.i(TAG, "checkUserDataChanged userName has been changed")
            userName = newUserData.chatServerLogin
            context.getSharedPreferences(
                "org.cyberix.android.app.chats",
                Context.MODE_PRIVATE
            ).edit().putString("USER_LOGIN_KEY", newUserData.chatServerLogin).apply()
            resultState = CheckUserDataChangedState.USER_UPDATED
        }

        if (serverUrl != newUserData.chatServerUrl.setCorrectedHttpsUrl()) {
            Logger.i(
                TAG,
                "checkUserDataChanged serverUrl changed from:$serverUrl to:${newUserData.chatServerUrl.setCorrectedHttpsUrl()}"
            )
            // The field holds the corrected URL, but preferences get the raw one. init corrects it
            // again when reading.
            serverUrl = newUserData.chatServerUrl.setCorrectedHttpsUrl()
            context.getSharedPreferences(
                "org.cyberix.android.app.chats",
                Context.MODE_PRIVATE
            ).edit().putString("USER_SERVER_URL", newUserData.chatServerUrl).apply()
            resultState = CheckUserDataChangedState.USER_UPDATED
        }

        if (userPassword != newUserData.chatServerPassword) {
            Logger.i(TAG, "checkUserDataChanged userPassword has been changed")
            userPassword = newUserData.chatServerPassword
            resultState = CheckUserDataChangedState.USER_UPDATED
        }

        // Both setValue calls below require the main thread, so callers must be on it.
        if (resultState == CheckUserDataChangedState.USER_UPDATED) {
            // An empty corrected URL removes the account: the list is emptied, status goes
            // offline, every preference is cleared (LAST_SEEN and any pending avatar included) and
            // the client disconnects.
            if (serverUrl.isEmpty()) {
                chatRoomListLiveData.value = ArrayList()
                userStatusLiveData.value = UserStatus.Offline()
                prefs.edit().clear().apply()
                elphChatClient.disconnectClient {}
                return CheckUserDataChangedState.USER_REMOVED
            }

            try {
                // Any exception here is logged rather than thrown, and the USER_UPDATED result is
                // still returned.
                userIdLiveData.value = userId
            } catch (e: Exception) {
                Logger.e(TAG, "checkUserDataChanged creating ElphChatClient failed, ViewModel is not valid", e )
            }
        }

        return resultState
    }

    //search user channels
    fun findRoom(query: String, context: Context, onSuccess: (rooms: List<RoomItem>) -> Unit) {
        // Queries by name on IO and converts each row with the current token. The callback runs on
        // the main scope.
        ScopeModule.ioScope.launch {
            val roomEntityList = elphDatabase.chatRoomDao.getAllChatRoomsByName(userId, userName, query)
            val roomItemList = ArrayList<RoomItem>(roomEntityList.size)
            roomEntityList.forEach { roomEntity -> roomItemList.add(roomEntity.convertToRoomItem(context, userName, serverUrl, elphChatClient.getToken())) }
            ScopeModule.mainScope.launch {
                onSuccess(roomItemList)
            }
        }
    }

    fun getOnNewMessage() = onNewMessage

    fun getOnSearchRoom() = onSearchRoom

    fun getPassword() = userPassword

    fun getStatus(number: String) = statusRepository.getStatus(number)

    /**
     * Reads the LiveData's current value, which can lag behind a pending postValue.
     */
    val token get() = tokenLiveData.value

    val username get() = userName

    //loading user channels from database
    fun loadChatsFromDatabase() {
        Logger.d(TAG, "loadChatsFromDatabase userId:$userId userName:$userName")
        // Loads every room for the current account and posts the full list.
        ScopeModule.ioScope.launch {
            val chatRoomEntityList = elphDatabase.chatRoomDao.getAllChatRooms(userId, userName)
            Logger.d(TAG, "chatRoomEntityList size:${chatRoomEntityList.size}")
            sendToSubscribers(chatRoomEntityList, false)
        }
    }

    //get up to date user channels are not included offline
    fun loadChatsFromServer() {
        // With no saved LAST_SEEN the time is 0, so every room is requested.
        val lastChangeDate = prefs.getLong("LAST_SEEN", 0)
        loadChatsFromServer(lastChangeDate, 0)
    }

    //drafts messages load from database
    fun loadMessagesDraftsFromDatabase() {
        ScopeModule.ioScope.launch {
            val messageDrafts = elphDatabase.messageDraftDao.getAllMessageDrafts()
            messageDraftsLiveData.postValue(messageDrafts)
        }
    }

    //new users status subscription
    fun observeDirectRoomsStatuses() {
        // These observe loops run in ioScope, not viewModelScope, so onCleared does not stop them.
        // Each call starts another loop.
        ScopeModule.ioScope.launch {
            for (response in elphChatClient.directRoomStatusChannel) {
                directRoomStatusLiveData.postValue(response)
            }
        }
    }

    //observe user avatar
    fun observeUserAvatar() {
        ScopeModule.ioScope.launch {
            for (avatarTag in elphChatClient.userAvatarChannel) {
                // The tag is persisted before it is posted, so it survives a restart.
                prefs.edit().putString("USER_AVATAR_TAG", avatarTag).apply()
                userAvatarLiveData.postValue(avatarTag)
            }
        }
    }

    //user channel status changes subscription
    fun observeUserStatus() {
        ScopeModule.ioScope.launch {
            for (response in elphChatClient.userStatusChannel) {
                Logger.d(TAG, "New user status send: $response")
                userStatusLiveData.postValue(response)
            }
        }
    }

    /**
     * Overwrites the in-memory account fields. Nothing is persisted, and pagingRoomsFlow is not
     * rebuilt. The full name changes only when the new one is non-null.
     */
    fun observerUserChangedValues(userChangedItems: UserChangedItems) {
        if (serverUrl != userChangedItems.serverUrl) {
            serverUrl = userChangedItems.serverUrl
        }
        if (tokenLiveData.value != userChangedItems.token) {
            tokenLiveData.postValue(userChangedItems.token)
        }
        if (userName != userChangedItems.login) {
            userName = userChangedItems.login
        }
        if (userChangedItems.myself.name != null) {
            if (userFullName != userChangedItems.myself.name) {
                userFullName = userChangedItems.myself.name!!
            }
        }
        if (userChangedItems.myself.id != userId) {
            userId = userChangedItems.myself.id
        }
        if (userPassword != userChangedItems.password) {
            userPassword = userChangedItems.password
        }
    }

    //current user connect state callback
    fun onChangeUserConnectionState(userConnectionState: UserConnectionState) {
        // isAuthenticate is set first, so sendUserAvatarFromPrefs below passes its check. Any
        // state other than ONLINE clears it, but only OFFLINE also unsubscribes and reloads from
        // the database.
        isAuthenticate = (userConnectionState == UserConnectionState.ONLINE)
        if (userConnectionState == UserConnectionState.ONLINE) {
            loadChatsFromServer()
            subscribeUpdateRooms()
            getDirectRoomsStatuses()

            val context = ApplicationIpPhone.getContext()

            sendUserAvatarFromPrefs(context)

            elphChatClient.subscribeUpdateUserAvatar(userId)

        } else if (userConnectionState == UserConnectionState.OFFLINE) {
            unSubscribeRoomSubscriptions()
            loadChatsFromDatabase()
        }
    }

    /**
     * Public so owners can call it directly. Jobs in viewModelScope are cancelled by the
     * framework.
     */
    public override fun onCleared() {
        super.onCleared()
        unSubscribeRoomSubscriptions()
    }

    fun onPushNotificationReceived(roomId: String) {
        ScopeModule.ioScope.launch {
            var chatRoomEntity: ChatRoomEntity? = null

            // A failed lookup is logged and treated like a missing room.
            try {
                chatRoomEntity =
                    elphDatabase.chatRoomDao.getChatRoomById(userId, userName, roomId)
            } catch (e: Exception) {
                Logger.e(TAG, "getChatRoomByIdFromDb id:$roomId is not exist. Exception:", e  )
            }

            if (chatRoomEntity != null) {
                chatRoomElementLiveData.postValue(chatRoomEntity)
            }
            if (chatRoomEntity == null) {
                Logger.i(TAG, "getChatRoomByIdFromDb id:$roomId is not exist")
            }
        }
    }

    //pin room
    fun pinRoom(roomId: String, context: Context) {
        // On success it reloads only rooms changed since LAST_SEEN. Errors go to PinRoomError.
        elphChatClient.pinRoom(roomId,
            {
                loadChatsFromServer()
            },
            PinRoomError(context))
    }

    //register push tokenV1
    fun registerPushTokenV1() {

        // Key material is created once per push token: a random UUID as key id, an AES key and an
        // IV, both hex encoded and stored. The token is registered again on every call.
        ScopeModule.ioScope.launch {
            var tokenEntity = elphDatabase.chatPushEncryptTokenDao.getChatPushEncryptTokenById(
                PushNotificationManager.getPushToken(ApplicationIpPhone.getContext())
            )

            if (tokenEntity == null) {
                val pushToken = PushNotificationManager.getPushToken(ApplicationIpPhone.getContext())
                val uuid = UUID.randomUUID().toString()
                val key = AESEncrypt.generateKey(AESEncrypt.AES_KEY_SIZE)
                val hexKey = AESEncrypt.bytesToHex(key.encoded)
                val iv = AESEncrypt.generateIv()
                val hexIv = AESEncrypt.bytesToHex(iv.iv)

                tokenEntity = ChatPushEncryptEntity(
                    pushToken,
                    hexKey,
                    hexIv,
                    uuid,
                )
                elphDatabase.chatPushEncryptTokenDao.upsertChatPushEncryptEntity(tokenEntity)
            }
            elphChatClient.registerPushTokenEncryptV1(
                PushNotificationManager.getPushToken(ApplicationIpPhone.getContext()),
                Encryption(
                    key = tokenEntity.key,
                    keyID = tokenEntity.keyId,
                    iv = tokenEntity.iv,
                )
            )
        }
    }

    /**
     * Unlike V1 there is no IV. The isRegistered flag is stored in the success callback, so later
     * calls skip registration for the same token.
     */
    fun registerPushTokenV2() {
        ScopeModule.ioScope.launch {
            val pushToken = PushNotificationManager.getPushToken(ApplicationIpPhone.getContext())
            var tokenEntity = elphDatabase.chatPushEncryptV2TokenDao.getChatPushEncryptV2TokenById(pushToken)
            if (tokenEntity == null) {
                val uuid = UUID.randomUUID().toString()
                val key = AESEncrypt.generateKey(AESEncrypt.AES_KEY_SIZE)
                val hexKey = AESEncrypt.bytesToHex(key.encoded)
                tokenEntity = ChatPushEncryptV2Entity(
                    key = hexKey,
                    keyId = uuid,
                    tokenId = pushToken,
                )

                elphDatabase.chatPushEncryptV2TokenDao.upsertChatPushEncryptV2Entity(tokenEntity)
            }

            if(!tokenEntity.isRegistered) {
                elphChatClient.registerPushTokenEncryptV2(
                    pushToken,
                    EncryptionV2(
                        key = tokenEntity.key,
                        keyID = tokenEntity.keyId,
                    ),
                ) {
                    tokenEntity.isRegistered = true
                    elphDatabase.chatPushEncryptV2TokenDao.upsertChatPushEncryptV2Entity(tokenEntity)
                }
            }
        }
    }

    //status change to online
    fun registerStatusOnline() {
        // Bound to viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            statusRepository.registerStatusActive()
        }
    }

    /**
     * Detaches the owner from this ViewModel's LiveData and from the client's connection and
     * authentication LiveData.
     */
    fun removeObservers(owner: LifecycleOwner) {
        tokenLiveData.removeObservers(owner)
        userIdLiveData.removeObservers(owner)
        userStatusLiveData.removeObservers(owner)
        chatRoomElementLiveData.removeObservers(owner)
        chatRoomListLiveData.removeObservers(owner)
        directRoomStatusLiveData.removeObservers(owner)
        isOfflineInternetStatusLiveData.removeObservers(owner)
        userAvatarLiveData.removeObservers(owner)
        removedRoomLiveData.removeObservers(owner)
        elphChatClient.wsConnectionStateLiveData.removeObservers(owner)
        elphChatClient.authenticationStateLiveData.removeObservers(owner)
    }

    /**
     * Stores a pending upload for sendUserAvatarFromPrefs. A null fileName leaves AVATAR_NAME
     * unset, which blocks that upload.
     */
    fun saveAvatar(fileName:String?, type:String, uri: Uri) {
        prefs.edit().putString("AVATAR_NAME", fileName).apply()
        prefs.edit().putString("AVATAR_TYPE", type).apply()
        prefs.edit().putString("AVATAR_URIS", uri.toString()).apply()
    }

    //save time of last user activity
    fun saveLastSeenDate() {
        // Saves the time one second early, so the next incremental load overlaps slightly;
        // 1_000_000 ms is stored as 999_000.
        if(isAuthenticate) {
            val lastSeenTime = System.currentTimeMillis()
            Logger.i(TAG, "Save Last time successfully session timestamp $lastSeenTime")
            prefs.edit().putLong("LAST_SEEN", lastSeenTime - 1000).apply()
        }
    }

    //upload user avatar from photo Picker
    fun sendUserAvatarFromPhotoPicker(
        avatarName: String,
        mimeType: String,
        inputStream: () -> InputStream?,
        onFail: () -> Unit,
        onSuccess: () -> Unit = {}
    ) {

        // Without authentication onFail runs at once. Otherwise the result of the upload picks
        // onFail or onSuccess.
        if(!isAuthenticate) {
            Logger.e(TAG, "We not authenticated on server: exit")
            onFail()
            return
        }
        elphChatClient.uploadAvatar(avatarName, mimeType, { inputStream()!! },
            { isUploaded ->
                if (isUploaded) onSuccess() else onFail()
            })
    }

    fun setOnNewMessage(value: () -> Unit) {
        this.onNewMessage = value
    }

    fun setOnSearchRoom(value: (ChatRoomInfo) -> Unit) {
        this.onSearchRoom = value
    }

    fun setPagingRoomsFlow(value: Flow<PagingData<RoomItem>>) {
        this.pagingRoomsFlow = value
    }

    /**
     * The status is posted locally at once, without waiting for the server.
     */
    fun setUserStatus(status: UserStatus) {
        elphChatClient.setUserStatus(status)
        userStatusLiveData.postValue(status)
    }

    //unpin room
    fun unpinRoom(roomId: String, context: Context) {
        elphChatClient.unpinRoom(roomId,
            {
                loadChatsFromServer()
            },
            UnpinRoomError(context))
    }

    //loading user channels from server startup and updating
    fun loadChatsFromServer(lastChangeDate: Long = prefs.getLong("LAST_SEEN", 0), offset: Int = 0) {
        Logger.i(TAG, "loadChatsFromServer")
        val request: (RoomsResult?) -> Unit = { result ->
            if (result != null) {
                val receivedChatRooms = result.update.filter {
                    it.type !is RoomType.TeleconferenceChat
                } as ArrayList<ChatRoom>
                for (removedRoom in result.removed) {
                    ScopeModule.ioScope.launch {
                        elphDatabase.chatRoomDao.removeChatRoom(removedRoom.id)
                        removedRoomLiveData.postValue(removedRoom)
                    }
                }

                receivedChatRooms.forEach {
                    if (it.type is RoomType.DirectMessage) {
                        // This local shadows the field, hence the qualified comparison. The first
                        // id that differs from the current user is taken, so ids [me, u2] add
                        // "u2", and only once.
                        val userId = it.user?.id?.find { element ->
                            element.toString() != this@ChatRoomViewModel.userId
                        }

                        if (userId != null) synchronized(directRoomsUserIds) {
                            if (!directRoomsUserIds.contains(userId.toString())) directRoomsUserIds.add(userId.toString())
                        }
                    }
                }

                onChatRoomsReceived(receivedChatRooms)
                roomsTotalCountLiveData.postValue(result.total)
            }
        }

        // Only offset and updatedSince are given; count, simple and sort are left null.
        elphChatClient.getUserChatRooms(
                offset = offset,
                count = null,
                simple = null,
                sort = null,
                updatedSince = lastChangeDate,
        ) { result -> request(result as RoomsResult?) }
    }

    companion object {

        val TAG = "ChatRoomViewModel"

    }
}
