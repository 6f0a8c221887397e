/*
 * Groups an optional user id, nested UserPayloadData and avatar URL; each may be null.
 */
package chat.rocket.core.internal.model

data class UserPayload(
        val userId: String?,
        val data: UserPayloadData?,
        val avatarUrl: String?
)
