package org.cyberix.android.app.chats

import chat.rocket.common.RocketChatApiException
import chat.rocket.common.RocketChatAuthException
import chat.rocket.common.RocketChatNetworkErrorException
import chat.rocket.common.model.RoomType
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.realtime.socket.disconnect
import chat.rocket.core.internal.rest.createChannel
import chat.rocket.core.internal.rest.createDirectMessage
import chat.rocket.core.internal.rest.deleteMessage
import chat.rocket.core.internal.rest.forwardMessages
import chat.rocket.core.internal.rest.updateMessage
import chat.rocket.core.model.DeleteResult
import chat.rocket.core.model.DirectMessage
import chat.rocket.core.model.Message
import chat.rocket.core.model.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger

class ElphChatClient {

    companion object{
        val TAG : String = ElphChatClient::class.java.simpleName
    }

    lateinit var client: RocketChatClient

    /**
     * Jobs by key, cancelled on disconnect or when their message is deleted.
     */
    private lateinit  var backgroundJobList  :  HashMap<String, Job>

    var authenticationJob : Job? = null


    //функция создания группового чата
    suspend fun createChatRoom(name: String,
                               members : ArrayList<String>, onError: (error: String) -> Unit) : Room? {

        try {
            return client.createChannel(
                RoomType.PrivateGroup(),
                name,
                members,
                false
            )
        }catch (e : Exception){
            // Errors come back as a null room plus onError with the message, or an empty string
            // when it has none; onError runs in the caller's coroutine, not on main.
            Logger.e(TAG, "createRoom error: ${e.localizedMessage}")
            onError.invoke(e.localizedMessage ?: "")
            return null
        }

    }

    //функция для создания нового диалога
    fun createDirectConversation(userName: String, onSuccess: (DirectMessage) -> Unit) {
        Logger.i(TAG, "createDirectConversation username:$userName")
        //запускаем на io потоке
        ScopeModule.ioScope.launch {
            try {
                //пытаемся создать новый диалог
                val messages = client.createDirectMessage(userName)
                //вовзращаем ответ на main потоке
                ScopeModule.mainScope.launch {
                    onSuccess(messages)
                }
            } catch (exception: Exception) {
                //вовзращаем ошибку на main потоке
                ScopeModule.mainScope.launch {
                    // Failure goes through the same success callback as a DirectMessage with blank
                    // id and name, not through a separate error path.
                    onSuccess.invoke(
                        DirectMessage(
                            id = "",
                            name = ""
                        )
                    )
                }
                Logger.e(TAG, "createDirectConversation error: ${exception.localizedMessage}")
            }
        }
    }

    //удаление выделенных сообщений из списка и со стороны сервера
    fun deleteMessage(
        roomId: String,
        message: MessageEntity,
        onSuccessRemoveMessage: (DeleteResult?) -> Unit
    ) {
        ScopeModule.ioScope.launch {
            try {
                //отменяем корутины если они еще активны
                backgroundJobList.remove(message.id)?.cancel()
                //пытаемся удалить сообщения с сервера
                val deleteResult = client.deleteMessage(roomId, message.id, false)
                //возвращаем ответ на main потоке
                ScopeModule.mainScope.launch {
                    onSuccessRemoveMessage(deleteResult)
                }
            } catch (e: RocketChatApiException) { //при ошибках удаляем сообщения локально
                Logger.e(TAG, "deleteMessage RocketChatApiException: ${e.localizedMessage}")
                ScopeModule.mainScope.launch {
                    onSuccessRemoveMessage(
                        DeleteResult(
                            id = message.id,
                        )
                    )
                }
            } catch (e : RocketChatNetworkErrorException) {
                Logger.e(TAG, "deleteMessage RocketChatNetworkErrorException: ${e.localizedMessage}")
                ScopeModule.mainScope.launch {
                    onSuccessRemoveMessage(
                        DeleteResult(
                            id = message.id,
                        )
                    )
                }
            } catch (e : RocketChatAuthException) {
                Logger.e(TAG, "deleteMessage RocketChatAuthException: ${e.localizedMessage}")
                ScopeModule.mainScope.launch {
                    onSuccessRemoveMessage(
                        DeleteResult(
                            id = message.id,
                        )
                    )
                }
            } catch (e: Exception) {
                Logger.e(TAG, "deleteMessage error: ${e.localizedMessage}")
                //возвращаем ошибку на main потоке
                ScopeModule.mainScope.launch {
                    onSuccessRemoveMessage(
                        DeleteResult(
                            id = message.id,
                        )
                    )
                }
            }
        }

    }

    //функция отключения от сервера
    fun disconnectClient(onSuccess: () -> Unit) {
        ScopeModule.ioScope.launch {
            // Wait for a running authorization to finish so the offline state and disconnect are
            // not overwritten by it; with no job set, this does not wait.
            authenticationJob?.join() // Дожидаемся, завершения авторизации
            //устанавливаем состояния отключения пользователя
            setAuthenticationState(UserConnectionState.OFFLINE)
            //отключаемся от сервера
            client.disconnect()
            //отменяем все запущенные корутины
            for (i in backgroundJobList) {
                // Cancel each job on its own so one failure does not stop the rest, then clear the
                // map.
                try {
                    i.value.cancel()
                } catch (e: Exception) {
                    Logger.e(TAG, "Job cancel Exception:", e)
                }
            }
            backgroundJobList.clear()
            setWsConnectionState(UserConnectionState.OFFLINE)

            showChatServerConnection()

            //возвращаев результат работы на main поток
            ScopeModule.mainScope.launch {
                onSuccess()
            }
        }

    }

    //функция для редактирования сообщения
    fun editMessage(
        roomId: String,
        message: String,
        editedMessage: MessageEntity?,
        onComplete: (Message) -> Unit
    ) {
        val coroutine = CoroutineScope(Dispatchers.IO).launch {
            try {
                // A null editedMessage or id throws here, is caught below and only logged;
                // onComplete is then never called.
                val messageResult = client.updateMessage(roomId, editedMessage?.id!!, message)
                ScopeModule.mainScope.launch {
                    onComplete(messageResult)
                }
            } catch (e: java.lang.Exception) {
                Logger.e(TAG, "editMessage error: ${e.localizedMessage}")
            }
        }

        // Keyed by the new message text; an earlier job under the same text is replaced in the map
        // without being cancelled.
        backgroundJobList[message] = coroutine
    }


    //функция отправки выделенных сообщений в другой диалог
    fun forwardMessages(
        roomId: String,
        toForwardRoomId: String?,
        toForwardIds: List<String>,
        onComplete: (Boolean) -> Unit
    ) {
        // A missing target room fails at once on the calling thread, without a network call.
        if (toForwardRoomId == null) {
            onComplete(false)
            return
        }
        ScopeModule.ioScope.launch {
            try {
                // Non-null here because of the early return above.
                client.forwardMessages(roomId, toForwardRoomId!!, toForwardIds)
                ScopeModule.mainScope.launch {
                    onComplete(true)
                }
            } catch (e: java.lang.Exception) {
                Logger.e(TAG, "forwardMessages error: ${e.localizedMessage}")
                ScopeModule.mainScope.launch {
                    onComplete(false)
                }
            }
        }
    }
}
