/*
 * Converts PostMessagePayload to and from a JSON object whose only required property is "roomId".
 * The properties text, alias, emoji, avatar and msgId are optional strings, and attachments is a
 * list read through a Moshi adapter for List<Attachment>. Reading gathers values in a single pass
 * over keys in any order and throws if roomId is missing. It then constructs the payload without
 * msgId and copies msgId in only if the key appeared, so an absent msgId keeps the constructor's
 * default. Writing emits all seven names in a fixed order.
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

class KotshiPostMessagePayloadJsonAdapter(moshi: Moshi) : NamedJsonAdapter<PostMessagePayload>("KotshiJsonAdapter(PostMessagePayload)") {

    companion object {
        /**
         * Index order drives the when branches, from 0 for roomId through 6 for msgId.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("roomId", "text", "alias", "emoji", "avatar", "attachments", "msgId")
    }

    /**
     * Built from a parameterized List<Attachment> type, so each element goes through whatever
     * adapter Moshi resolves for Attachment.
     */
    private val attachmentListAdapter: JsonAdapter<List<Attachment>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, Attachment::class.java))

    override fun fromJson(reader: JsonReader): PostMessagePayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<PostMessagePayload?>()
        }
        reader.beginObject()
        var roomIdValue: String? = null
        var textValue: String? = null
        var aliasValue: String? = null
        var emojiValue: String? = null
        var avatarValue: String? = null
        var attachmentsValue: List<Attachment>? = null
        var msgIdValue: String? = null
        // Only msgId is tracked this way; the other optional fields pass their null readings
        // straight to the constructor.
        var isSet_msgId = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    roomIdValue = reader.nextString()
                }
                1 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    textValue = reader.nextString()
                }
                2 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    aliasValue = reader.nextString()
                }
                3 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    emojiValue = reader.nextString()
                }
                4 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    avatarValue = reader.nextString()
                }
                // Unlike the string branches, this one does not special-case null, so the list
                // adapter's result for a JSON null is assigned as is.
                5 -> attachmentsValue = attachmentListAdapter.fromJson(reader)
                6 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        msgIdValue = reader.nextString()
                    }
                    // Marked even for a JSON null, so {"roomId":"r","msgId":null} ends with msgId
                    // null rather than the default.
                    isSet_msgId = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Collect the names of all missing required properties into one error
        var stringBuilder: StringBuilder? = null
        if (roomIdValue == null) {
            stringBuilder = stringBuilder.appendNullableError("roomId")
        }
        if (stringBuilder != null) {
            // An explicit "roomId":null counts as missing, since that branch skips nulls without
            // assigning them.
            throw NullPointerException(stringBuilder.toString())
        }
        // roomIdValue!! cannot fail here, because a null roomId has already thrown above.
        var result = PostMessagePayload(
            roomId = roomIdValue!!,
            text = textValue,
            alias = aliasValue,
            emoji = emojiValue,
            avatar = avatarValue,
            attachments = attachmentsValue)
        // msgId keeps its default value unless the JSON contained it
        if (isSet_msgId) {
            result = result.copy(msgId = msgIdValue)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: PostMessagePayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("roomId")
        writer.value(value.roomId)
        writer.name("text")
        writer.value(value.text)
        writer.name("alias")
        writer.value(value.alias)
        writer.name("emoji")
        writer.value(value.emoji)
        writer.name("avatar")
        writer.value(value.avatar)
        writer.name("attachments")
        // Written through the list adapter, so nested attachment objects are serialized by the
        // same adapter that reads them.
        attachmentListAdapter.toJson(writer, value.attachments)
        writer.name("msgId")
        writer.value(value.msgId)
        writer.endObject()
    }
}
