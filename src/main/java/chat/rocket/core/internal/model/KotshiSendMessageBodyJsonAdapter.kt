/*
 * Converts SendMessageBody to and from a JSON object, with a list adapter taken from Moshi
 * handling the attachments key. fromJson collects each known key into a local and skips unknown
 * keys. It rejects a missing or null rid with a NullPointerException. It then builds the body from
 * six constructor fields and sets id and msgId through copy only when their keys appeared. toJson
 * writes all eight keys in the same order as OPTIONS.
 */
package chat.rocket.core.internal.model

import chat.rocket.core.model.attachment.Attachment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as XmlUtils

import java.io.IOException

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiSendMessageBodyJsonAdapter(moshi: Moshi) : NamedJsonAdapter<SendMessageBody>("KotshiJsonAdapter(SendMessageBody)") {
    /**
     * Resolved once in the constructor from the given Moshi instance and reused for both reading
     * and writing the attachments key.
     */
    private val attachmentListAdapter: JsonAdapter<List<Attachment>>

    init {
        this.attachmentListAdapter = moshi.adapter<List<Attachment>>(XmlUtils.newParameterizedType(List::class.java, Attachment::class.java))
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SendMessageBody? {
        // A JSON null at the top level reads as a null body rather than an error.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<SendMessageBody>()
        }

        // The presence flags tell a missing key apart from one given as JSON null: both leave the
        // local null, but only a present key replaces the default in the final copy.
        var _isPresent_id = false
        var _id: String? = null
        var rid: String? = null
        var msg: String? = null
        var alias: String? = null
        var emoji: String? = null
        var avatar: String? = null
        var attachments: List<Attachment>? = null
        var _isPresent_msgId = false
        var msgId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in OPTIONS, or -1 for any other name; when a key
            // repeats, the later value overwrites the earlier one.
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    // A JSON null is consumed and leaves _id null, yet still marks it present, so
                    // the copy below sets id to null instead of keeping the default.
                    if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else _id = reader.nextString()
                    _isPresent_id = true
                }
                1 -> if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else rid = reader.nextString()
                2 -> if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else msg = reader.nextString()
                3 -> if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else alias = reader.nextString()
                4 -> if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else emoji = reader.nextString()
                5 -> if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else avatar = reader.nextString()
                // No null check here: the list adapter decides what a JSON null or a malformed
                // list yields.
                6 -> attachments = attachmentListAdapter.fromJson(reader)
                7 -> {
                    if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else msgId = reader.nextString()
                    _isPresent_msgId = true
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        var errorBuilder: StringBuilder? = null
        // rid is the only required field; for example {"msg":"hi"} and {"rid":null,"msg":"hi"}
        // both end here and throw a NullPointerException naming rid.
        if (rid == null) {
            errorBuilder = errorBuilder.appendNullableError("rid")
        }
        if (errorBuilder != null) {
            throw NullPointerException(errorBuilder.toString())
        }

        // The constructor receives only these six fields, so id and msgId start at whatever
        // defaults SendMessageBody declares.
        val result = SendMessageBody(
                rid = rid!!,
                msg = msg,
                alias = alias,
                emoji = emoji,
                avatar = avatar,
                attachments = attachments
        )
        // id and msgId keep their defaults unless the JSON contained them
        return result.copy(
                id = if (_isPresent_id) _id else result.id,
                msgId = if (_isPresent_msgId) msgId else result.msgId

        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SendMessageBody?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // Every key is written, including null ones; Moshi drops a null-valued name unless the
        // writer has serializeNulls enabled.
        writer.name("_id")
        writer.value(value.id)

        writer.name("rid")
        writer.value(value.rid)

        writer.name("msg")
        writer.value(value.msg)
        writer.name("alias")
        writer.value(value.alias)
        writer.name("emoji")
        writer.value(value.emoji)
        writer.name("avatar")
        writer.value(value.avatar)
        writer.name("attachments")
        attachmentListAdapter.toJson(writer, value.attachments)
        writer.name("msgId")
        writer.value(value.msgId)
        writer.endObject()
    }

    companion object {
        /**
         * Order matters: each string's position is the index matched by the when branches in
         * fromJson.
         */
        private val OPTIONS = JsonReader.Options.of(
                "_id",
                "rid",
                "msg",
                "alias",
                "emoji",
                "avatar",
                "attachments",
                "msgId"
        )

    }
}
