/*
 * Immutable value holder pairing a folder id with a room id, both required.
 */
package chat.rocket.core.internal.model

data class UnpinRoomPayload(
        val folderId: String,
        val roomId: String
)
