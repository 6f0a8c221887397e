// Stand-in for the chat client library's message block models (the library is not served); not the real thing.
package chat.rocket.core.model.message

import chat.rocket.common.model.SimpleUser
import chat.rocket.core.model.attachment.Attachment
import com.squareup.moshi.Json

/** A block attached to a message, such as "reply" or "forward", carrying the quoted message. */
data class MessagesBlock(@Json(name = "type") val blockType: String? = null, val fields: MessagesFields? = null) {
    val type: String? get() = blockType
}

data class MessagesFields(
    @Json(name = "_id") val id: String? = null, @Json(name = "rid") val roomId: String? = null,
    @Json(name = "ts") val timeStamp: Long? = null, @Json(name = "msg") val message: String? = null,
    val attachments: List<Attachment>? = null, @Json(name = "u") val user: SimpleUser? = null,
    @Json(name = "_updatedAt") val updatedAt: Long? = null
)

class KotshiMessagesBlockJsonAdapter(moshi: com.squareup.moshi.Moshi) : chat.rocket.core.internal.ReflectiveJsonAdapter<MessagesBlock>(MessagesBlock::class.java, moshi)
class KotshiMessagesFieldsJsonAdapter(moshi: com.squareup.moshi.Moshi) : chat.rocket.core.internal.ReflectiveJsonAdapter<MessagesFields>(MessagesFields::class.java, moshi)
