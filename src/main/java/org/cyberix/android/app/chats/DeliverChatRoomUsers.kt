package org.cyberix.android.app.chats

import chat.rocket.common.model.User
import chat.rocket.core.model.PagedResult

/**
 * Delivery of list of chat room users.
 * @param res Users.
 * @param onSuccess Success handler.
 */
suspend fun deliverChatRoomUsers(
    onSuccess: (List<User>?) -> Unit,
    res: PagedResult<List<User>?>
) {

    // Only res.result reaches the handler and the rest of res is dropped. The list may be null.
    onSuccess(res.result)
}
