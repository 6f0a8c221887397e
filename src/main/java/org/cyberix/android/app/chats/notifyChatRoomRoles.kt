/*
 * Forwards the given chat room roles unchanged to the success callback.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.model.ChatRoomRole

suspend fun notifyChatRoomRoles(
    onSuccess: (roles: List<ChatRoomRole>) -> Unit,
    roles: List<ChatRoomRole>
) { onSuccess(roles) }
