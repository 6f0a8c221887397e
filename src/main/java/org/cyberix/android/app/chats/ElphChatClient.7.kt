package org.cyberix.android.app.chats

import android.util.Log
import androidx.lifecycle.MutableLiveData
import chat.rocket.common.model.RoomType
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.realtime.setTypingStatus
import chat.rocket.core.internal.realtime.subscribeDeleteMessageInRoom
import chat.rocket.core.internal.realtime.subscribeReadmarkChanged
import chat.rocket.core.internal.realtime.subscribeRemovedRooms
import chat.rocket.core.internal.realtime.subscribeRoomMessages
import chat.rocket.core.internal.realtime.subscribeRooms
import chat.rocket.core.internal.realtime.subscribeTypingStatus
import chat.rocket.core.internal.realtime.subscribeUserActivity
import chat.rocket.core.internal.realtime.subscribeUserData
import chat.rocket.core.internal.realtime.subscribeUserPresence
import chat.rocket.core.internal.realtime.unsubscribe
import chat.rocket.core.internal.rest.addOwner
import chat.rocket.core.internal.rest.unpinRoom
import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule

class ElphChatClient {

    /**
     * Must be assigned before any other method runs, since reading a lateinit property before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var client: RocketChatClient

    private lateinit var sendingFileId: String

    private lateinit var wsConnectionStateLiveData: MutableLiveData<WsConnectionState>

    companion object {
        val TAG: String = ElphChatClient::class.java.simpleName
    }

    fun setOwnerInChatRoom(roomId: String, userId: String, onComplete: (Boolean) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                // The room type is always passed as a private group, and any exception is reported
                // to onComplete as false rather than rethrown.
                client.addOwner(roomId, RoomType.PrivateGroup(), userId)
                // The callback is posted to the main scope while the request itself stays on the
                // IO scope.
                ScopeModule.mainScope.launch { onComplete(true) }
            } catch (e: Exception) {
                Log.e(TAG, "setOwnerInChatRoom error: ${e.message}")
                ScopeModule.mainScope.launch { onComplete(false) }
            }
        }
    }

    fun setSendingFileId(sendingFileId: String) {
        this.sendingFileId = sendingFileId
    }

    fun setSendingFileIdEmpty() {
        // Assigning a value keeps the property initialized, so later reads do not throw as they
        // would before the first setSendingFileId.
        sendingFileId = ""
    }

    fun setTypingStatus(roomId: String, userName: String, isTyping: Boolean) {
        ScopeModule.ioScope.launch {
            client.setTypingStatus(roomId, userName, isTyping)
        }
    }

    fun setWsConnectionStateLiveData(wsConnectionStateLiveData: MutableLiveData<WsConnectionState>) {
        this.wsConnectionStateLiveData = wsConnectionStateLiveData
    }

    fun subscribeChatRooms() {
        // The catch covers only exceptions thrown while registering, and the result callback
        // ignores both of its arguments.
        try {
            client.subscribeRooms { _, _ -> }
        } catch (e: Exception) {
            Log.e(TAG, "subscribeChatRooms error: ${e.message}")
        }
    }

    fun subscribeDeleteMessagesInRoom(roomId: String) {
        ScopeModule.ioScope.launch {
            // Each subscription stores its id under a fixed key, so subscribing again replaces the
            // earlier id and only the latest one stays in subscriptionMap.
            client.subscribeDeleteMessageInRoom(roomId) { _, subscribeId ->
                subscriptionMap["SUB_DELETE_MESSAGES"] = subscribeId
            }
        }
    }

    fun subscribeDirectRoomsStatuses(userIds: Array<String>) {
        // Unlike the launched subscriptions, this registers on the caller's thread.
        client.subscribeUserPresence(userIds) { _, subscribeId ->
            subscriptionMap["SUB_USER_PRESENCE"] = subscribeId
        }
    }

    fun subscribeReadmarkChanged() {
        ScopeModule.ioScope.launch {
            client.subscribeReadmarkChanged { _, subscribeId ->
                subscriptionMap["SUB_READMARK_CHANGED"] = subscribeId
            }
        }
    }

    fun subscribeRemovedRooms(userId: String) {
        client.subscribeRemovedRooms(userId) { _, subscribeId ->
            subscriptionMap["SUB_REMOVED_ROOMS"] = subscribeId
        }
    }

    fun subscribeRoomMessages(roomId: String) {
        client.subscribeRoomMessages(roomId) { _, subId ->
            subscriptionMap["SUB_UPDATE_MESSAGES"] = subId
        }
    }

    fun subscribeTypingStatus(roomId: String) {
        client.subscribeTypingStatus(roomId) { _, subId ->
            subscriptionMap["SUB_TYPING"] = subId
        }
    }

    fun subscribeUpdateUserAvatar(userId: String) {
        client.subscribeUserData(userId) { _, subscribeId ->
            subscriptionMap["SUB_USER_AVATAR"] = subscribeId
        }
    }

    fun subscribeUserActivity(roomId: String) {
        client.subscribeUserActivity(roomId) { _, subscribeId ->
            subscriptionMap["SUB_USER_ACTIVITY"] = subscribeId
        }
    }

    fun subscribeUserData(userId: String) {
        client.subscribeUserData(userId) { _, subscribeId ->
            subscriptionMap["SUB_USER_DATA"] = subscribeId
        }
    }

    /**
     * subId is an id handed to a subscribe callback, such as the values kept in subscriptionMap.
     */
    fun unSubscribe(subId: String) {
        client.unsubscribe(subId)
    }

    fun unpinRoom(roomId: String, onSuccess: () -> Unit, onError: () -> Unit = {}) {
        ScopeModule.ioScope.launch {
            try {
                client.unpinRoom(roomId = roomId)
                ScopeModule.mainScope.launch { onSuccess() }
            } catch (e: Exception) {
                onError()
                Log.e(TAG, "unpinRoom error: ${e.message}")
            }
        }
    }
}
