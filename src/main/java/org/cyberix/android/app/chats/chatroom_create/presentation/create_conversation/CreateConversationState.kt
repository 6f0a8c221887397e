/*
 * Models the outcomes of creating a direct conversation: not finished yet, failed with an optional
 * message, or succeeded with a possibly null direct message.
 */
package org.cyberix.android.app.chats.chatroom_create.presentation.create_conversation

import chat.rocket.core.model.DirectMessage

sealed interface CreateConversationState {
    data object StartCreate: CreateConversationState

    data class Error(
        val message: String?,
    ):CreateConversationState

    data class Success(
        val directMessage: DirectMessage?
    ):CreateConversationState
}
