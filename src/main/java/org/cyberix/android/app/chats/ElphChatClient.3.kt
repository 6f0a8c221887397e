package org.cyberix.android.app.chats

import androidx.lifecycle.MutableLiveData
import chat.rocket.common.model.RoomType
import chat.rocket.common.model.Token
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.rest.chatRoomRoles
import chat.rocket.core.internal.rest.getChatRooms
import chat.rocket.core.internal.rest.getDeletedMessagesFromChatRoom
import chat.rocket.core.internal.rest.getMembers
import chat.rocket.core.internal.rest.getMessageViewers
import chat.rocket.core.internal.rest.me
import chat.rocket.core.model.MessageViewers
import chat.rocket.core.model.Myself
import chat.rocket.core.model.RemovedMessagesResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger

class ElphChatClient(
    val login: String,
    val password: String,
    var serverUrl: String
) {
    private val tokenMutableStateFlow = MutableStateFlow<Token?>(null)

    /**
     * This is a read-only view; only this class can publish a new token.
     */
    val tokenStateFlow: StateFlow<Token?> = tokenMutableStateFlow

    /**
     * Reading any channel getter or calling any request before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var client: RocketChatClient
    var authenticationStateLiveData = MutableLiveData<Result<Boolean>>()
    var chatSeverUserConnectionStateLiveData =
        MutableLiveData<Result<Boolean?>>()
    var myself: Myself? = null
    var sendingFileId: String? = null
    val subscriptionMap: MutableMap<String, String> = mutableMapOf()

    // Falls back to an "offline" token while no real token has been received.
    fun getToken(): Token {
        return tokenMutableStateFlow.value ?: Token("offline", "offline")
    }

    val subscribeRoomMessagesData
        get() = client.messagesChannel


    val subscribeTypingStatusData
        get() = client.typingStatusChannel

    /**
     * Failures are only logged, so onSuccess is never called on error and a caller waiting for it
     * gets no signal.
     */
    fun getUserChatRooms(
        offset: Int?,
        count: Int?,
        simple: Boolean?,
        sort: Boolean?,
        updatedSince: Long?,
        onSuccess: (Any?) -> Unit
    ) {
        // The request runs on ioScope and the result is posted to mainScope, so onSuccess does not
        // run on the IO worker.
        ScopeModule.ioScope.launch {
            try {
                val result = client.getChatRooms(
                    offset,
                    count,
                    simple,
                    sort,
                    updatedSince
                )
                ScopeModule.mainScope.launch { onSuccess(result) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getUserChatRooms error: ${exception.message}")
            }
        }
    }

    fun getChatRoomRoles(roomId: String, onSuccess: (Any?) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                // The room is always queried as a private group, whatever type roomId actually
                // has.
                val result = client.chatRoomRoles(RoomType.PrivateGroup(), roomId)
                ScopeModule.mainScope.launch { onSuccess(result) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getChatRoomRoles error: ${exception.message}")
            }
        }
    }

    /**
     * Only one page is requested, with 0 and 100 as the paging arguments, and the room is always
     * queried as a private group.
     */
    fun getUsersInChatRoom(roomId: String, onSuccess: (Any?) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                val result = client.getMembers(roomId, RoomType.PrivateGroup(), 0L, 100L)
                ScopeModule.mainScope.launch { onSuccess(result) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getUsersInChatRoom error: ${exception.message}")
            }
        }
    }

    fun getUserInformation(onSuccess: (Any?) -> Unit) {
        ScopeModule.ioScope.launch {
            Logger.v(TAG, "getUserInformation")
            try {
                val result: Myself = client.me()
                // myself is set on the IO coroutine before onSuccess is posted, so it already
                // holds this result when the callback runs.
                myself = result
                ScopeModule.mainScope.launch { onSuccess(result) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getUserInformation error: ", exception)
            }
        }
    }

    val subscriptionsChannel
        get() = client.subscriptionsChannel

    /**
     * Unlike getUserInformation, a failure is reported through onError on mainScope, and the
     * exception is not logged.
     */
    fun getUserInformation2(onSuccess: (Any?) -> Unit, onError: () -> Unit) {
        ScopeModule.ioScope.launch {
            Logger.v(TAG, "getUserInformation")
            try {
                val result: Myself = client.me()
                myself = result
                ScopeModule.mainScope.launch { onSuccess(result) }
            } catch (exception: Exception) {
                ScopeModule.mainScope.launch { onError() }
            }
        }
    }

    /**
     * onSuccess is called in every case. A null argument means the request failed, so callers must
     * handle null.
     */
    fun getViewersOfMessage(messageId: String, onSuccess: (Any?) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                val result: MessageViewers = client.getMessageViewers(messageId, 100L, 0L)
                ScopeModule.mainScope.launch { onSuccess(result) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getViewersOfMessage error: ${exception.message}")
                ScopeModule.mainScope.launch { onSuccess(null) }
            }
        }
    }

    /**
     * As with getViewersOfMessage, a failure is reported as onSuccess(null) rather than by a
     * separate error callback.
     */
    fun getDeletedMessagesInRoom(roomId: String, sinceAt: Long, onSuccess: (Any?) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                val result: RemovedMessagesResult =
                    client.getDeletedMessagesFromChatRoom(roomId, sinceAt)
                ScopeModule.mainScope.launch { onSuccess(result) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getDeletedMessagesInRoom error: ${exception.message}")
                ScopeModule.mainScope.launch { onSuccess(null) }
            }
        }
    }

    val readmarkChannel
        get() = client.readmarkChannel

    val deleteMessageChannel
        get() = client.deleteMessageChannel

    val roomsChannel
        get() = client.roomsChannel

    val insertRoomMetaDataChannel
        get() = client.insertedRoomChannel

    val changedRoomsChannel
        get() = client.changedRoomsChannel

    val removedRoomMetaDataChannel
        get() = client.removedRoomMetaDataChannel

    val userActivityChannel
        get() = client.userActivityChannel

    val userAvatarChannel
        get() = client.userAvatarChannel

    val userStatusChannel
        get() = client.userStatusChannel

    val directRoomStatusChannel
        get() = client.directRoomStatusChannel

    companion object {
        val TAG: String = ElphChatClient::class.java.simpleName
    }

}
