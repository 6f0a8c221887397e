/*
 * Reply message body; Moshi maps rid to the JSON key rid, and msgId and toReplyId default to null.
 */
package chat.rocket.core.internal.model

import chat.rocket.core.model.attachment.Attachment
import com.squareup.moshi.Json

data class PostReplyMessageObject(
    @Json(name = "rid") val rid: String,
    val msg: String,
    val attachments : List<Attachment>?,
    val msgId: String? = null,
    val toReplyId: String? = null
)
