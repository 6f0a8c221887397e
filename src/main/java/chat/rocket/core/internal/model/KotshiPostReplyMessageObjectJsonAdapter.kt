/*
 * Converts PostReplyMessageObject to and from JSON with Moshi's streaming reader and writer, and
 * hands the attachment list to a Moshi list adapter. toJson writes the five keys in a fixed order.
 * fromJson collects each field into a local, fails with one NullPointerException naming every
 * missing required field, then builds the object with its constructor and overlays the optional
 * ids through copy. The key order in options must stay aligned with the numbered branches in
 * fromJson, because selectName returns the position of the matched key.
 */
package chat.rocket.core.internal.model

import chat.rocket.core.model.attachment.Attachment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types as XmlUtils
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiPostReplyMessageObjectJsonAdapter(moshi: Moshi) : NamedJsonAdapter<PostReplyMessageObject>("KotshiJsonAdapter(PostReplyMessageObject)") {
    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("rid", "msg", "attachments", "msgId", "toReplyId")
    }

    /**
     * Built once per adapter from the Moshi instance, so any adapter for Attachment registered on
     * that instance is used for every element in both directions.
     */
    private val attachmentListAdapter: JsonAdapter<List<Attachment>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, Attachment::class.java))

    override fun toJson(writer: JsonWriter, obj: PostReplyMessageObject?) {
        if (obj == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("rid")
        // A null property goes through the writer's null handling, so whether the key appears in
        // the output follows its serializeNulls setting.
        writer.value(obj.rid)
        writer.name("msg")
        writer.value(obj.msg)
        writer.name("attachments")
        attachmentListAdapter.toJson(writer, obj.attachments)
        writer.name("msgId")
        writer.value(obj.msgId)
        writer.name("toReplyId")
        writer.value(obj.toReplyId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PostReplyMessageObject? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        reader.beginObject()
        var rid_result: String? = null
        var msg_result: String? = null
        var attachments_result: List<Attachment>? = null
        var msgId_result: String? = null
        var msgIdIsSet = false
        var toReplyId_result: String? = null
        var toReplyIdIsSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is consumed but leaves rid null, so it later fails the
                    // required-field check exactly as a missing key does.
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        rid_result = reader.nextString()
                    }
                }
                1 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        msg_result = reader.nextString()
                    }
                }
                2 -> {
                    attachments_result = attachmentListAdapter.fromJson(reader)
                }
                3 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        msgId_result = reader.nextString()
                    }
                    // Set even for an explicit null, so {"msgId":null} clears the constructor
                    // default while an absent msgId key keeps that default.
                    msgIdIsSet = true
                }
                4 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        toReplyId_result = reader.nextString()
                    }
                    toReplyIdIsSet = true
                }
                -1 -> {
                    // An unknown key is dropped along with its whole value, nested or not, so
                    // extra fields in the input don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var missingProperties: kotlin.text.StringBuilder? = null
        // Both checks run before anything is thrown, so a payload missing rid and msg reports both
        // names in one exception.
        if (rid_result == null) {
            missingProperties = missingProperties.appendNullableError("rid")
        }
        if (msg_result == null) {
            missingProperties = missingProperties.appendNullableError("msg")
        }
        if (missingProperties != null) {
            throw NullPointerException(missingProperties.toString())
        }

        // msgId and toReplyId start from the constructor defaults
        val deconstructed = PostReplyMessageObject(rid_result!!, msg_result!!, attachments_result)
        val msgId: String?
        @Suppress("UNCHECKED_CAST")
        val _msgId: String?
        _msgId = msgId_result
        msgId = if(msgIdIsSet) _msgId else deconstructed.msgId

        val toReplyId: String?
        @Suppress("UNCHECKED_CAST")
        val _toReplyId: String?
        _toReplyId = toReplyId_result
        toReplyId = if(toReplyIdIsSet) _toReplyId else deconstructed.toReplyId
        return deconstructed.copy(
            msgId = msgId,
            toReplyId = toReplyId
        )
    }
}
