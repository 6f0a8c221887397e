/*
 * Reads and writes PostReplyMessagePayload as a JSON object whose single "message" key holds a
 * PostReplyMessageObject. Both directions pass the nested value to the adapter Moshi returns for
 * that type, so that adapter's rules for required and optional fields apply inside.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiPostReplyMessagePayloadJsonAdapter(moshi: Moshi) : NamedJsonAdapter<PostReplyMessagePayload>("KotshiJsonAdapter(PostReplyMessagePayload)") {
    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("message")
    }

    /**
     * Looked up without qualifier annotations, so only an adapter registered for the plain
     * PostReplyMessageObject type is used.
     */
    private val postReplyMessageObjectAdapter: JsonAdapter<PostReplyMessageObject> = moshi.adapter(PostReplyMessageObject::class.java, Util.NO_ANNOTATIONS)

    override fun toJson(writer: JsonWriter, obj: PostReplyMessagePayload?) {
        if (obj == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("message")
        postReplyMessageObjectAdapter.toJson(writer, obj.message)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PostReplyMessagePayload? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        reader.beginObject()
        var message_result: PostReplyMessageObject? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the nested adapter returns null here, the required check below rejects
                    // the payload.
                    message_result = postReplyMessageObjectAdapter.fromJson(reader)
                }
                -1 -> {
                    // Any other key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var missingProperties: kotlin.text.StringBuilder? = null
        // message has no default, so a missing key or a null result throws NullPointerException
        // instead of building a payload.
        if (message_result == null) {
            missingProperties = missingProperties.appendNullableError("message")
        }
        if (missingProperties != null) {
            throw NullPointerException(missingProperties.toString())
        }

        val message: PostReplyMessageObject = message_result!!
        return PostReplyMessagePayload(
            message
        )
    }
}
