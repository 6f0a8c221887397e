/*
 * Serializes BlockMessagePayload as a JSON object, handing nested values to adapters taken from
 * the Moshi instance at construction. Reading walks the object once, matches keys by their
 * position in the options table and skips unknown ones. _id, rid and ts are required: every
 * missing or null one among them is collected into a single message and thrown as
 * NullPointerException. The other members are merged afterward with copy, so absent keys keep
 * constructor defaults.
 */
package chat.rocket.core.internal.model

import chat.rocket.common.model.SimpleUser
import chat.rocket.core.model.attachment.Attachment
import chat.rocket.core.model.markdown.Markdown

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiBlockMessagePayloadJsonAdapter(moshi: Moshi) : NamedJsonAdapter<BlockMessagePayload>(
    "KotshiJsonAdapter(BlockMessagePayload)") {
    private companion object {
        /**
         * Key order fixes the indices matched in fromJson, from 0 for _id to 6 for md; the
         * markdown property travels under the key md.
         */
        private val options: JsonReader.Options = JsonReader.Options.of(
                "_id",
                "rid",
                "msg",
                "ts",
                "u",
                "attachments",
                "md")
    }

    /**
     * msg is typed Any, so its JSON can be any value Moshi's built-in object adapter handles, such
     * as a string, number, map or list.
     */
    private val nullableAnyAdapter: JsonAdapter<kotlin.Any?> = moshi.adapter<kotlin.Any>(kotlin.Any::class.java, Util.NO_ANNOTATIONS)
    private val simpleUserAdapter: JsonAdapter<SimpleUser?> = moshi.adapter(SimpleUser::class.java, Util.NO_ANNOTATIONS)
    private val nullableListOfAttachmentAdapter: JsonAdapter<List<Attachment>?> = moshi.adapter<List<Attachment>>(Types.newParameterizedType(List::class.java, Attachment::class.java))
    private val nullableListOfMarkdownAdapter: JsonAdapter<List<Markdown>?> = moshi.adapter<List<Markdown>>(Types.newParameterizedType(List::class.java, Markdown::class.java))

    override fun toJson(writer: JsonWriter, value: BlockMessagePayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        // Every key is written on each call, null values included, in the same order as the
        // options table.
        writer.beginObject()
        writer.name("_id")
        writer.value(value._id)
        writer.name("rid")
        writer.value(value.rid)
        writer.name("msg")
        nullableAnyAdapter.toJson(writer, value.msg)
        writer.name("ts")
        writer.value(value.ts)
        writer.name("u")
        simpleUserAdapter.toJson(writer, value.u)
        writer.name("attachments")
        nullableListOfAttachmentAdapter.toJson(writer, value.attachments)
        writer.name("md")
        nullableListOfMarkdownAdapter.toJson(writer, value.markdown)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BlockMessagePayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        var _id_set = false
        var _id_value: String? = null
        var rid_set = false
        var rid_value: String? = null
        var ts_set = false
        // ts holds a primitive zero until read, so only ts_set tells whether the key was present.
        var ts_value: Long = 0L
        var u_set = false
        var u_value: SimpleUser? = null
        var attachments_set = false
        var attachments_value: List<Attachment>? = null
        // markdown and msg keep no flag: markdown goes straight to the constructor, and msg is
        // merged by a null check.
        var markdown_value: List<Markdown>? = null
        var msg_value: kotlin.Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _id_value = reader.nextString()
                        _id_set = true
                    }
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        rid_value = reader.nextString()
                        rid_set = true
                    }
                }
                2 -> {
                    // A JSON null here leaves msg_value null, which the later copy treats the same
                    // as an absent key.
                    msg_value = nullableAnyAdapter.fromJson(reader)
                }
                3 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        ts_value = reader.nextLong()
                        ts_set = true
                    }
                }
                4 -> {
                    // u is marked set even when the adapter returns null, so an explicit null
                    // overrides the default u.
                    u_value = simpleUserAdapter.fromJson(reader).also {
                        u_set = true
                    }
                }
                5 -> {
                    attachments_value = nullableListOfAttachmentAdapter.fromJson(reader).also {
                        attachments_set = true
                    }
                }
                6 -> {
                    markdown_value = nullableListOfMarkdownAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with only rid leaves _id_set and ts_set false, so one
        // NullPointerException names both _id and ts instead of failing on the first.
        var error: StringBuilder? = null
        if (!_id_set) {
            error = error.appendNullableError("_id")
        }
        if (!rid_set) {
            error = error.appendNullableError("rid")
        }
        if (!ts_set) {
            error = error.appendNullableError("ts")
        }
        if (error != null) throw NullPointerException(error.toString())
        // These elvis throws cannot fire after the check above, because each _set flag is raised
        // only together with a non-null value.
        val result = BlockMessagePayload(
                _id = _id_value ?: throw NullPointerException(),
                rid = rid_value ?: throw NullPointerException(),
                ts = ts_value,
                markdown = markdown_value)
        // msg keeps the constructor default when parsing produced null, while u and attachments
        // follow their _set flags.
        return result.copy(
                msg = msg_value ?: result.msg,
                u = if (u_set) u_value else result.u,
                attachments = if (attachments_set) attachments_value else result.attachments)
    }
}
