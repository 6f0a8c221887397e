/*
 * Wraps one PostReplyMessageObject under a single message field.
 */
package chat.rocket.core.internal.model

data class PostReplyMessagePayload(
    val message: PostReplyMessageObject
)
