/*
 * Bundles two non-null room ids and a non-null list of message ids.
 */
package chat.rocket.core.internal.model

data class ForwardMessagesPayload(
    val roomId: String,
    val toForwardRoomId: String,
    val toForwardIds: List<String>
)
