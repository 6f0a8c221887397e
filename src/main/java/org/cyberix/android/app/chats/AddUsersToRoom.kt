package org.cyberix.android.app.chats

import chat.rocket.common.model.RoomType
import chat.rocket.common.model.User
import chat.rocket.core.internal.rest.invite
import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger

/**
 * Внутренняя функция обработки добавления пользователей в комнату
 * Выводит ошибку, если не удалось добавить пользователей.
 */
internal suspend fun addUsersToRoom(addUsers: MutableList<User>,
                                    client: ElphChatClient,
                                    roomId: String,
                                    roomType: RoomType,
                                    onSuccess: (() -> Unit),
                                    onError: (() -> Unit)) {

    try {
        val addUsersIds: MutableList<String> = mutableListOf()
        for (item in addUsers) {
            // A user with a null id is still invited, with an empty string as its id.
            addUsersIds.add(item.id ?: "")
        }

        // onSuccess runs once after all users are invited, and an empty list triggers neither callback. The
        // first failure stops the loop, but earlier invites have already been sent.
        addUsersIds.forEach { invitedItem ->
            client.client.invite(roomId, roomType, invitedItem)
        }
        if (addUsersIds.isNotEmpty()) {
            onSuccess.invoke()
        }
    } catch (ex: Exception) {
        // onError is posted to the main scope, and logging does not wait for it.
        ScopeModule.mainScope.launch {
            onError.invoke()
        }
        Logger.e(ElphChatClient.TAG, "addUsersToRoom error: ", ex)
    }
}
