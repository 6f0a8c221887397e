package org.cyberix.android.app.chats

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import chat.rocket.common.model.RoomType
import chat.rocket.common.model.SimpleUser
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.UploadProgressCallback
import chat.rocket.core.internal.realtime.removeChatRoom
import chat.rocket.core.internal.rest.removeOwner
import chat.rocket.core.internal.rest.replyMessage
import chat.rocket.core.internal.rest.sendMessage
import chat.rocket.core.internal.rest.toggleReaction
import chat.rocket.core.model.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.util.toMessage
import org.cyberix.android.app.chats.util.toMessageEntity
import org.cyberix.android.app.di.ScopeModule
import java.util.UUID

// Holds the coroutine-based operations on chat rooms, messages and reactions: removing rooms
// and owners, replying, sending files, audio and messages, and sending reactions. It also
// holds the live-data setters.
class ElphChatClient {
    companion object{
        val TAG: String = ElphChatClient::class.java.simpleName
    }
    private lateinit var client : RocketChatClient
    private var authenticationStateLiveData: MutableLiveData<Any?>? = null
    private var chatSeverUserConnectionStateLiveData: MutableLiveData<Any?>? = null
    /**
     * Entries are keyed by message id (by message text for replies). A new job under an existing
     * key replaces the entry, and the earlier job keeps running.
     */
    private var backgroundJobList = hashMapOf<String, Job>()
    /**
     * Holds only the latest upload, because each sendFile call overwrites it.
     */
    private var uploadJob: Job? = null

    /**
     * If client is unset, the lateinit access throws inside the try, so onComplete(false) is
     * reported.
     */
    fun removeChatRoom(roomId: String, onComplete: (Boolean) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                // On success, onComplete runs from the client's callback. Only the exception path
                // is posted to mainScope.
                client.removeChatRoom(roomId) { success -> onComplete(success) }
            } catch (ex: Exception) {
                Log.e(TAG, "removeChatRoom error: $ex")
                ScopeModule.mainScope.launch { onComplete(false) }
            }
        }
    }

    fun removeOwnerInChatRoom(roomId: String, userId: String, onComplete: (Boolean) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                // The room type is always PrivateGroup, whatever kind the room actually is.
                client.removeOwner(roomId, RoomType.PrivateGroup(), userId)
                ScopeModule.mainScope.launch { onComplete(true) }
            } catch (ex: Exception) {
                Log.e(TAG, "removeOwnerInChatRoom error: $ex")
                ScopeModule.mainScope.launch { onComplete(false) }
            }
        }
    }

    fun replyMessage(roomId: String, message: String, repliedMessage: MessageEntity, user: SimpleUser, onComplete: (msg: Message?) -> Unit) {
        // The id is generated before launching, so every call, including a retry of the same text,
        // sends a distinct message.
        val msgId = UUID.randomUUID().toString()
        val job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val reply = client.replyMessage(msgId, roomId, message, toMessage(repliedMessage))
                ScopeModule.mainScope.launch { onComplete(reply) }
            } catch (ex: Exception) {
                Log.e(TAG, "replyMessage error: $ex")
                ScopeModule.mainScope.launch { onComplete(null) }
            }
        }
        // Jobs of replies are keyed by the message text.
        backgroundJobList[message] = job
    }


    fun replyOfflineMessage(roomId: String, messageEntity: MessageEntity, user: SimpleUser, onComplete: (msg: Message?) -> Unit) {
        val job = CoroutineScope(Dispatchers.IO).launch { replyOfflineMessageJob(messageEntity, this@ElphChatClient, user, roomId, onComplete) }
        backgroundJobList[messageEntity.id] = job
    }

    fun sendAudioFile(context: Context, fileName: String, msg: List<Double>?, duration: Int?, roomId: String, onSuccess: () -> Unit, onError: (msg: MessageEntity?) -> Unit) {
        // A null duration skips this check. A duration below 1 is rejected synchronously on the
        // caller's thread, and nothing is launched.
        duration?.let {
            if (it < 1) {
                onError(null)
                return
            }
        }
        ScopeModule.ioScope.launch{ sendAudioFileJob(fileName, this@ElphChatClient, roomId, msg, duration, context, onSuccess, onError)}
    }



    fun sendFile(message: MessageEntity, context: Context, callback: UploadProgressCallback?, onError: (message: MessageEntity, error: String?) -> Unit, onSuccess: (roomId: String, messageId: String) -> Unit) {
        uploadJob = CoroutineScope(Dispatchers.IO).launch { sendFileJob(message, this@ElphChatClient, callback, context, onSuccess, onError) }
    }

    fun sendMessage(message: MessageEntity, onError: (msg: MessageEntity) -> Unit, onSuccess: (msg: MessageEntity) -> Unit) {
        val job = CoroutineScope(Dispatchers.IO).launch {
            try {
                // The local entity's id is sent as the message id, so the server copy keeps the
                // same id.
                val sentMessage = client.sendMessage(message.id, message.roomId, message.message)
                val mapper = toMessageEntity(sentMessage)
                mapper.synced = true
                ScopeModule.mainScope.launch { onSuccess(mapper) }
            } catch (ex: Exception) {
                Log.e(TAG, "sendMessage error: $ex")
                // onError receives the original entity, which is not marked synced.
                ScopeModule.mainScope.launch { onError(message) }
            }
        }
        backgroundJobList[message.id] = job
    }

    /**
     * There is no success callback; only a failure is reported, on mainScope.
     */
    fun sendReaction(messageId: String, emoji: String, roomId: String, onError: () -> Unit) {
        val job = CoroutineScope(Dispatchers.IO).launch {
            try {
                client.toggleReaction(messageId, emoji, roomId)
            } catch (ex: Exception) {
                Log.e(TAG, "sendReaction error: $ex")
                ScopeModule.mainScope.launch { onError() }
            }
        }
        backgroundJobList[messageId] = job
    }

    fun setAuthenticationStateLiveData(authenticationStateLiveData: MutableLiveData<Any?>) {
        this.authenticationStateLiveData = authenticationStateLiveData
    }

    fun setChatSeverUserConnectionStateLiveData(chatSeverUserConnectionStateLiveData: MutableLiveData<Any?>) {
        this.chatSeverUserConnectionStateLiveData = chatSeverUserConnectionStateLiveData
    }


}
