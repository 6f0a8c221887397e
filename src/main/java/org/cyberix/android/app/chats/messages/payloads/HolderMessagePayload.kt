package org.cyberix.android.app.chats.messages.payloads

import chat.rocket.common.model.Token
import org.cyberix.android.app.chats.db.model.MessageEntity

/**
 * Every field is passed in unchanged by MessagePayloadFactory.
 */
data class HolderMessagePayload(
    override val messageEntity: MessageEntity,
    override val userId: String,
    override val isOwner: Boolean,
    override val token: Token,
    override val serverUrl: String
): MessagePayload
