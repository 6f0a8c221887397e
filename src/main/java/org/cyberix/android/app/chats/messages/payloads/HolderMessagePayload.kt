/*
 * Immutable MessagePayload that holds a message entity, user id, ownership flag, auth token and
 * server URL privately and returns each unchanged through the interface getters.
 */
package org.cyberix.android.app.chats.messages.payloads

import chat.rocket.common.model.Token
import org.cyberix.android.app.chats.db.model.MessageEntity

data class HolderMessagePayload(
    private val entity: MessageEntity,
    private val user: String,
    private val owner: Boolean,
    private val authToken: Token,
    private val url: String
): MessagePayload {
    override fun getMessageEntity() = entity
    override fun getUserId() = user
    override fun isOwner() = owner
    override fun getToken() = authToken
    override fun getServerUrl() = url
}
