/*
 * Holds the state and actions behind one chat room's screen. The screen observes its LiveData and
 * StateFlow, and its actions go to ElphChatClient with callbacks. The message list is paged from
 * the local database, and sends, edits and deletes write to that same database. Background steps
 * run in the shared IO scope through io, and results meant for the screen are launched on the main
 * scope. onChangeUserConnectionState starts the room's loading and subscriptions once the user is
 * online, each observe* method adds a channel loop to jobs, and onCleared marks the view model
 * cleared before unsubscribing and cancelling those loops.
 */
package org.cyberix.android.app.chats.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import chat.rocket.common.model.SimpleUser
import chat.rocket.common.model.User
import chat.rocket.core.model.MessageViewers
import chat.rocket.core.model.UserActivity
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.adpaters.attachments.MessageItem
import org.cyberix.android.app.chats.adpaters.attachments.OfflineReaction
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.model.MessageDraftEntity
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.db.model.ReactionEntity
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.util.TimeUtil
import org.cyberix.android.app.chats.messages.util.markdown.commands.MarkdownCommand
import org.cyberix.android.app.chats.util.enum_states.CheckUserBannedState
import org.cyberix.android.app.chats.util.enum_states.MethodResponse
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.util.toMessageEntity
import org.cyberix.android.app.chats.util.toRoomType
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.notifications.ChatRoomNotificationsManager
import chat.rocket.core.model.attachment.Attachment

/**
 * State and actions of one open chat room: its paged messages (local database first, the server
 * fills it), drafts, replies, reactions, members and the room's realtime subscriptions.
 */
class MessagesViewModel @JvmOverloads constructor(
    val elphChatClient: ElphChatClient,
    var currentRoomInfo: ChatRoomInfo,
    private val context: Context = ApplicationIpPhone.getContext(),
) : ViewModel() {

    /**
     * Each view model builds its own ElphDatabase from the context, and every DAO used below comes
     * from this one instance.
     */
    internal val elphDatabase = ElphDatabase(context)
    /**
     * In this class only the RECENT_EMOJI key is read or written here.
     */
    private val prefs = context.getSharedPreferences("org.cyberix.android.app.chats", Context.MODE_PRIVATE)
    /** The conversation's observers, until the view model is cleared; the room-messages loop comes and goes with the room's subscriptions. */
    private val jobs = mutableListOf<Job>()
    /**
     * The loop reading the client's messagesChannel. subscribeRoomSubscriptions replaces it and
     * unSubscribeRoomSubscriptions cancels it.
     */
    private var messagesJob: Job? = null
    /**
     * Set once in onCleared. After that, connection-state changes and resubscribes start no new
     * server work, even if a client callback arrives late.
     */
    private var cleared = false

    val serverUrl get() = elphChatClient.serverUrl
    val token get() = elphChatClient.getToken()
    val mySelf get() = elphChatClient.myself
    /**
     * With no user or no username this is the text "null", not null, because toString is called on
     * the nullable value.
     */
    val userName get() = mySelf?.username.toString()
    /**
     * Falls back to OFFLINE while the client's LiveData holds no value yet.
     */
    val userConnectionState get() = elphChatClient.chatSeverUserConnectionStateLiveData.value ?: UserConnectionState.OFFLINE

    var repliedMessage: MessageEntity? = null
        private set
    var forwardedMessage: MessageEntity? = null
    var forwardedMessages: ArrayList<MessageEntity>? = null
    var downloadMessageId: String? = null
    var unreadCount = 0L
    /** Between the screen's start and stop the room is current: its pushes show no notification. */
    var isRoomCurrent = false
        set(value) {
            // The field is stored before the manager is told, so roomId and the flag agree when
            // the notification manager is updated.
            field = value
            val notifications = ChatRoomNotificationsManager.INSTANCE
            // On false, the current room is cleared only if the manager still points at this room,
            // so leaving this room never clears another room that became current meanwhile.
            if (value) notifications.setCurrentRoomId(roomId) else if (notifications.currentRoomId == roomId) notifications.setCurrentRoomId(null)
        }
    val markdownMapCommand = HashMap<String, MarkdownCommand>()
    val offlineMessageReactionList = mutableListOf<OfflineReaction>()

    val messagesTotalCountLiveData = MutableLiveData<Long>()
    /**
     * Reads 0 until the first total is posted.
     */
    val messagesTotalCount get() = messagesTotalCountLiveData.value ?: 0L
    val checkUserBannedStateLiveData = MutableLiveData(CheckUserBannedState.UNKNOWN)
    val isUserBanned get() = checkUserBannedStateLiveData.value == CheckUserBannedState.USER_BANNED
    val ownerUserNamesLiveData = MutableLiveData<ArrayList<String>>()
    val roleLiveData = MutableLiveData<Boolean?>()
    val messageDraftLiveData = MutableLiveData<MessageDraftEntity?>()
    val messageReactionLiveData = MutableLiveData<List<ReactionEntity?>?>()
    val messageReadmarkLiveData = MutableLiveData<Long>()
    val sentMessageLiveData = MutableLiveData<MessageEntity?>()
    val userActivityLiveData = MutableLiveData<UserActivity>()
    val isScrollFirstItemLiveData = MutableLiveData<Boolean>()
    val chatRoomMembers = MutableLiveData<List<User>>()
    /**
     * Another name for chatRoomMembers, the same LiveData object.
     */
    val currentChatRoomMembersLiveData get() = chatRoomMembers
    val chatMembersStateFlow = MutableStateFlow<List<User>>(emptyList())
    val currentChatRoomMembers: List<User> get() = chatRoomMembers.value ?: emptyList()

    /**
     * Run on the main scope once for each realtime message of this room read in
     * subscribeRoomSubscriptions.
     */
    internal var onNewMessage: () -> Unit = {}
        private set

    private val roomId get() = currentRoomInfo.roomId

    init {
        // roleLiveData is true while the current user name is in the owners list. This observer
        // has no lifecycle, so removeObservers(owner) leaves it in place.
        ownerUserNamesLiveData.observeForever { roleLiveData.value = it.contains(userName) }
    }

    fun setOnNewMessage(listener: () -> Unit) { onNewMessage = listener }

    fun setRepliedMessage(message: MessageEntity?) { repliedMessage = message }

    fun getUserDisplayName() = mySelf?.name ?: userName

    /**
     * Only rooms whose type code is "d" count as direct.
     */
    fun currentRoomIsDirect() = currentRoomInfo.roomType == "d"

    fun isUserAuthenticated() = elphChatClient.authenticationStateLiveData.value == UserConnectionState.ONLINE

    /**
     * Matches the text case-insensitively anywhere in the username or display name. For example,
     * "an" matches username "Ivan" or name "Anna", and empty text matches every member.
     */
    fun getCurrentChatRoomMembers(text: String) = currentChatRoomMembers.filter {
        it.username?.contains(text, true) == true || it.name?.contains(text, true) == true
    }

    /**
     * Pages of 30 rows come from the database. Each entity is mapped, and then date rows are
     * inserted: a date row is a copy of the newer item's message with id "date-" + its id, so its
     * key differs from the message's own row. For example, between a Tuesday message and an older
     * Monday one, a date row built from the Tuesday message goes between them. After the last item
     * (older == null) a date row is always added, and before the first item none is added.
     */
    fun getPagingMessagesFlow(): Flow<PagingData<MessageItem>> =
        Pager(PagingConfig(pageSize = 30)) { elphDatabase.messagesDao.getMessagePagingSourceByRoomId(roomId) }
            .flow.map { data -> data.map { PagingMessageItemMapper(this)(it) }.insertSeparators { newer, older -> newer?.takeIf { older == null || day(it) != day(older) }?.let { MessageItem(it.message.copy(id = "date-" + it.message.id)) } } }

    /** The adapter shows a row whose day differs from the next (older) row's as that day's date: each day's oldest message is followed by its date row. */
    private fun day(item: MessageItem) = TimeUtil.INSTANCE.getMessageSendDate(item.message.timestamp)

    fun loadReactions(message: MessageEntity) = elphDatabase.messageReactionDao.getMessageReactionByMessageId(message.id)

    fun getMessageCountByRoomId(roomId: String) = elphDatabase.messagesDao.getMessageCountByRoomId(roomId)

    /** Loads the room's members, owners and newest messages from the server into the database. */
    fun onChangeUserConnectionState(state: UserConnectionState) {
        // Any state but ONLINE, or a cleared view model, loads nothing.
        if (state != UserConnectionState.ONLINE || cleared) return
        elphChatClient.getUsersInChatRoom(roomId, OnChangeUserConnectionMembers(this))
        elphChatClient.getChatRoomRoles(roomId, OnChangeUserConnectionRoles(this))
        // Skip 0 asks for the newest page.
        loadOldMessagesFromServer(0)
        subscribeRoomSubscriptions()
    }

    fun loadOldMessagesFromServer(skip: Int) = io {
        // Asks the server for 50 messages at offset skip and hands the list and total to
        // OnChangeUserConnectionMessages.
        elphChatClient.loadMessagesFromRoom(roomId, currentRoomInfo.roomType.toRoomType(), 50, skip.toLong()) { list, total ->
            OnChangeUserConnectionMessages(this)(list, total)
        }
    }

    fun subscribeRoomSubscriptions() {
        // Unsubscribing first means that repeated calls (every ONLINE state calls this) leave one
        // set of subscriptions and one reading loop rather than doubles.
        unSubscribeRoomSubscriptions()
        if (cleared) return
        elphChatClient.subscribeRoomMessages(roomId)
        elphChatClient.subscribeTypingStatus(roomId)
        elphChatClient.subscribeUserActivity(roomId)
        // The channel is shared by all rooms, so other rooms' messages are skipped. Each message
        // of this room is handled, posted as the last sent message, and then announced through
        // onNewMessage on the main scope.
        messagesJob = io {
            for (message in elphChatClient.client.messagesChannel) {
                if (message.roomId != roomId) continue
                OnChangeUserConnectionMessages(this)(listOf(message), null)
                sentMessageLiveData.postValue(message.toMessageEntity())
                ScopeModule.mainScope.launch { onNewMessage() }
            }
        }
    }

    fun unSubscribeRoomSubscriptions() {
        // mapNotNull skips subscriptions missing from the client's map, so only the ids actually
        // held are unsubscribed, and each is removed from the map as it goes.
        messagesJob?.cancel()
        listOf(ElphChatClient.SUB_UPDATE_MESSAGES, ElphChatClient.SUB_TYPING, ElphChatClient.SUB_USER_ACTIVITY)
            .mapNotNull { elphChatClient.subscriptionMap.remove(it) }.forEach { elphChatClient.unSubscribe(it) }
    }

    fun observeDeletedMessagesInRoom() {
        elphChatClient.subscribeDeleteMessagesInRoom(roomId)
        // Ids are removed from the database with no room check: any deletion the channel delivers
        // is applied.
        jobs += io { for (id in elphChatClient.deleteMessageChannel) elphDatabase.messagesDao.removeDeletedMessage(id) }
    }

    fun observeReadmarkRoom() {
        elphChatClient.subscribeReadmarkChanged()
        jobs += io {
            for (mark in elphChatClient.readmarkChannel)
                // Only this room's marks are used, and a mark without a lastRead date is skipped.
                if (mark.roomId == roomId) mark.lastRead?.date?.let { messageReadmarkLiveData.postValue(it) }
        }
    }

    fun observeUserActivity() {
        // Every activity from the channel is posted, with no room filter.
        jobs += io { for (activity in elphChatClient.userActivityChannel) userActivityLiveData.postValue(activity) }
    }

    fun observeInsertUserInRoom() {
        // Runs the handler only when the changed room is this one; the next method does the same
        // for removals.
        jobs += io { for (room in elphChatClient.insertRoomMetaDataChannel) if (room.id == roomId) InsertUserInRoomHandler(this@MessagesViewModel).run() }
    }

    fun observeDeletedUserInRoom() {
        jobs += io { for (room in elphChatClient.removedRoomMetaDataChannel) if (room.roomId == roomId) DeletedUserInRoomHandler(this@MessagesViewModel).run() }
    }

    fun removeObservers(owner: LifecycleOwner) {
        // Detaches the owner's observers from these LiveData only. chatMembersStateFlow is not
        // LiveData and is not affected.
        listOf(messagesTotalCountLiveData, checkUserBannedStateLiveData, ownerUserNamesLiveData, roleLiveData, messageDraftLiveData,
            messageReactionLiveData, messageReadmarkLiveData, sentMessageLiveData, userActivityLiveData, chatRoomMembers)
            .forEach { it.removeObservers(owner) }
    }

    /** A room whose messages can't be marked read is a room the user was banned from. */
    fun checkCurrentChatRoomForBan(onSuccess: (CheckUserBannedState) -> Unit) {
        val banned = CheckBanResponseHandler(this, onSuccess)
        // The response goes to CheckBanResponseHandler first. On Success, viewModelScope runs on
        // the main thread, so setting value directly there is allowed.
        elphChatClient.readAllMessages(roomId) { response ->
            banned(response)
            if (response == MethodResponse.Success) viewModelScope.launch {
                checkUserBannedStateLiveData.value = CheckUserBannedState.USER_NOT_BANNED
                onSuccess(CheckUserBannedState.USER_NOT_BANNED)
            }
        }
    }

    fun readDirectMessage() = elphChatClient.readAllMessages(roomId) {}

    fun setDirectMessageUnreadCount() { unreadCount = 0 }

    /**
     * Marking this room current before hiding lets the manager hide this room's notifications.
     */
    fun hideNotificaions() {
        ChatRoomNotificationsManager.INSTANCE.setCurrentRoomId(roomId)
        ChatRoomNotificationsManager.INSTANCE.hideCurrentRoomNotifications()
    }

    fun setTypingStatus(isTyping: Boolean) = elphChatClient.setTypingStatus(roomId, userName, isTyping)

    /**
     * The timestamp is the device clock and synced stays false until a server copy is stored.
     */
    private fun newMessage(id: String, text: String) = MessageEntity(
        id = id, roomId = roomId, message = text, timestamp = System.currentTimeMillis(), senderId = mySelf?.id,
        userName = mySelf?.username, senderName = mySelf?.name, synced = false
    )

    /** The message is stored unsent first, so it shows at once and is resent if the send fails. */
    fun sendMessage(text: String, messageId: String, context: Context, onSuccess: (Boolean) -> Unit) {
        // The insert runs in the IO scope, and the send starts without waiting for it; on success
        // the server's copy is upserted in a separate IO step.
        val entity = newMessage(messageId, text)
        io {
            elphDatabase.messagesDao.upsertMessage(entity)
            elphDatabase.messageDraftDao.deleteMessageDraftByRoomId(roomId)
        }
        val callback = SendMessageCallback(onSuccess, entity)
        elphChatClient.sendMessage(entity, { callback(false) }) { sent ->
            io { elphDatabase.messagesDao.upsertMessage(sent) }
            callback(true)
        }
    }

    fun recursiveSendOfflineMessageEntity(messageEntityList: List<MessageEntity>, context: Context, onSuccess: () -> Unit) {
        // An empty list ends at once with onSuccess. Otherwise only the head is sent, and either
        // outcome hands the rest to OfflineMessageSendCallback. For example, [a, b] sends a and
        // passes [b].
        val entity = messageEntityList.firstOrNull() ?: return onSuccess()
        elphChatClient.sendMessage(entity, { OfflineMessageSendCallback(messageEntityList.drop(1), it, this, context, onSuccess)(false) }) { sent ->
            OfflineMessageSyncHandler(sent, this)(true)
            OfflineMessageSendCallback(messageEntityList.drop(1), entity, this, context, onSuccess)(true)
        }
    }

    fun replyMessage(text: String, replied: MessageEntity, onSuccess: (Boolean) -> Unit) {
        // The sender's fields are null when the user is not loaded.
        val user = SimpleUser(mySelf?.id, mySelf?.username, mySelf?.name)
        elphChatClient.replyMessage(roomId, text, replied, user) { message ->
            ReplyMessageCallback(onSuccess, this)(message?.toMessageEntity())
        }
    }

    fun editMessage(text: String, edited: MessageEntity?, onComplete: () -> Unit) =
        elphChatClient.editMessage(roomId, text, edited) { message ->
            io { elphDatabase.messagesDao.upsertMessage(message.toMessageEntity().apply { synced = true }) }
            onComplete()
        }

    /** Forwards messages picked in another room into this room. */
    fun forwardMessage(messages: List<MessageEntity>?, onComplete: (Boolean) -> Unit) {
        // The source room is taken from the first message, and all messages are assumed to share
        // it. A null or empty list calls onComplete(false) with no request.
        val from = messages?.firstOrNull()?.roomId ?: return onComplete(false)
        elphChatClient.forwardMessages(from, roomId, messages.map { it.id }, onComplete)
    }

    fun setSendingFileIdEmpty() { elphChatClient.sendingFileId = "" }

    fun deleteMessage(messageId: String, onSuccess: (Boolean) -> Unit) = io {
        // If the message is not stored, a bare entity with only its id and this room is sent for
        // deletion.
        val entity = elphDatabase.messagesDao.getMessageById(messageId) ?: MessageEntity(messageId, roomId)
        // The handler gets true when the client returns a non-null result.
        elphChatClient.deleteMessage(roomId, entity) { DeleteMessageResultHandler(this@MessagesViewModel, messageId, onSuccess)(it != null) }
    }

    /** An unsent message is only removed here; a sent one is deleted on the server too. */
    fun deleteMessage(message: MessageEntity) {
        // Here the server's result is ignored: the callback does nothing.
        if (message.synced) deleteMessage(message.id) {} else io { elphDatabase.messagesDao.removeDeletedMessage(message.id) }
    }

    fun sendAudioFile(fileName: String?, amplitude: List<Double>, duration: Int, context: Context, onSuccess: () -> Unit) {
        // A null file name sends nothing, and onSuccess is never called.
        fileName ?: return
        elphChatClient.sendAudioFile(context, fileName, amplitude, duration, roomId, onSuccess,
            SendAudioFileCallback(onSuccess, this, fileName, "", context))
    }

    /** Stores a file message to upload; FileLoadingService sends the room's unsent ones. */
    fun saveFileMessageToDatabase(id: String, contentType: String, fileName: String, message: String, context: Context) = io {
        // Takes the last path segment: "a/b/c.jpg" gives "c.jpg"; an id with no '/' is used whole.
        val name = id.substringAfterLast('/')
        // The stored message gets a fresh random id, not the given id. The given id only names the
        // attachment, while fileName becomes both fileUri and the attachment's link.
        elphDatabase.messagesDao.upsertMessage(newMessage(UUID.randomUUID().toString(), message).apply {
            fileUri = fileName
            attachment = AttachmentConverter.instance.fromAttach(Attachment(title = name, type = contentType, titleLink = fileName))
        })
    }

    fun sendReaction(entity: MessageEntity, userName: String, emojiValue: String, reactionCallback: (Boolean) -> Unit) {
        // Built before sending, with one user name and one display name, and handed to
        // SendReactionSuccess only when the server accepts.
        val reaction = ReactionEntity(UUID.randomUUID().toString(), emojiValue, entity.id, listOf(userName), listOf(getUserDisplayName()))
        elphChatClient.sendReaction(entity.id, emojiValue, roomId) { SendReactionSuccess(this, reaction, reactionCallback)() }
    }

    fun saveUnsentReactionToDatabase(reaction: ReactionEntity) = ScopeModule.ioScope.launch {
        with(UnsentReactionSaver(reaction, this@MessagesViewModel)) { invoke() }
        // A reaction row needs its message's row (foreign key): a message gone meanwhile keeps its reaction in the offline list only.
        if (elphDatabase.messagesDao.getMessageById(reaction.messageId) != null)
            // The stored copy is flagged as a new offline reaction.
            elphDatabase.messageReactionDao.upsertMessageReaction(reaction.copy(isNewOfflineReaction = true))
    }

    fun saveOfflineMessagesToDatabase() = io {
        // Only reactions that already have a database row, looked up by emoji and message id, are
        // flagged; the others are skipped.
        offlineMessageReactionList.forEach { r ->
            elphDatabase.messageReactionDao.getMessageByReactionAndId(r.reaction, r.messageId)
                ?.let { elphDatabase.messageReactionDao.upsertMessageReaction(it.copy(isNewOfflineReaction = true)) }
        }
    }

    fun getReactionsList(messageId: String, onSuccess: (List<ReactionEntity>) -> Unit) = io {
        val list = elphDatabase.messageReactionDao.getAllMessageReactionByMessageId(messageId)
        // Read in the IO scope, then delivered on the main scope.
        ScopeModule.mainScope.launch { onSuccess(list) }
    }

    fun getViewersOfMessage(messageId: String, onSuccess: (MessageViewers?) -> Unit) = elphChatClient.getViewersOfMessage(messageId, onSuccess)

    /**
     * A comma-separated list with empty parts dropped. The "" default gives an empty list, and
     * "a,b" gives [a, b].
     */
    fun getRecentReactionsList(): List<String> = prefs.getString(RECENT_EMOJI, "")!!.split(',').filter { it.isNotEmpty() }

    fun saveEmojiToRecent(emoji: String) =
        prefs.edit().putString(RECENT_EMOJI, (listOf(emoji) + getRecentReactionsList().minus(emoji)).take(20).joinToString(",")).apply()

    fun saveDraftMessage(text: String, replied: MessageEntity?) = io {
        // The draft keeps only the replied message's id; getRepliedMessageFromDb loads the message
        // back from that id.
        elphDatabase.messageDraftDao.upsertMessageDraft(MessageDraftEntity(roomId, text, replied?.id))
    }

    fun removeDraftMessage(draft: MessageDraftEntity? = null) = io {
        // Deletes the draft's room, or this room when no draft is given, then clears the posted
        // draft.
        elphDatabase.messageDraftDao.deleteMessageDraftByRoomId(draft?.roomId ?: roomId)
        messageDraftLiveData.postValue(null)
    }

    fun getRepliedMessageFromDb(draft: MessageDraftEntity, onSuccess: (MessageEntity) -> Unit) = io {
        // With no reply id, or no stored message for it, onSuccess is never called.
        val message = draft.replyMessageId?.let { elphDatabase.messagesDao.getMessageById(it) } ?: return@io
        ScopeModule.mainScope.launch { onSuccess(message) }
    }

    fun getDownloadMessage(onSuccess: (MessageEntity?) -> Unit) = io { DownloadMessageTask(Ref.ObjectRef(), this@MessagesViewModel, downloadMessageId, onSuccess).run() }

    fun leaveChatRoom(onSuccess: (Boolean) -> Unit) = elphChatClient.leaveChatRoom(roomId, LeaveChatRoomCallback(onSuccess, this))

    fun removeChatRoom(roomId: String, onSuccess: (Boolean) -> Unit) =
        elphChatClient.removeChatRoom(roomId, RemoveChatRoomCallback(onSuccess, this, roomId))

    /** An owner leaves only after making [userId] an owner. */
    fun setUserAdminAndLeave(userId: String?, onSuccess: (Boolean) -> Unit) =
        elphChatClient.setOwnerInChatRoom(roomId, userId ?: "") { SetUserAdminAndLeaveCallback(this, onSuccess)(it) }

    /**
     * These launches belong to the shared IO scope, not to viewModelScope. Clearing does not
     * cancel them by itself; only jobs and messagesJob are cancelled in onCleared.
     */
    private fun io(block: suspend () -> Unit) = ScopeModule.ioScope.launch { block() }

    override fun onCleared() {
        // Set first, so a late ONLINE state cannot subscribe again after this point.
        cleared = true
        unSubscribeRoomSubscriptions()
        jobs.forEach { it.cancel() }
        // The delete-messages subscription is removed here because unSubscribeRoomSubscriptions
        // covers only the three room subscriptions.
        elphChatClient.subscriptionMap.remove(ElphChatClient.SUB_DELETE_MESSAGES)?.let { elphChatClient.unSubscribe(it) }
    }

    companion object {
        const val TAG = "MessagesViewModel"
        private const val RECENT_EMOJI = "RECENT_EMOJI"
    }
}
