/*
 * Maps BlockPayload to a JSON object with type, text and fields, where fields is a nested
 * BlockMessagePayload handled by the adapter Moshi supplies. Parsing starts from a
 * default-constructed BlockPayload and overrides only the keys that appeared, skipping unknown
 * ones. No member is required, so an empty object yields the defaults.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter

internal class KotshiBlockPayloadJsonAdapter(moshi: Moshi) : NamedJsonAdapter<BlockPayload>(
    "KotshiJsonAdapter(BlockPayload)") {
    private companion object {
        private val options: JsonReader.Options = JsonReader.Options.of(
                "type",
                "text",
                "fields")
    }

    private val blockMessagePayloadAdapter: JsonAdapter<BlockMessagePayload?> = moshi.adapter<BlockMessagePayload>(BlockMessagePayload::class.java, Util.NO_ANNOTATIONS)

    override fun toJson(writer: JsonWriter, value: BlockPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        // All three keys are written on every call, in options order.
        writer.beginObject()
        writer.name("type")
        writer.value(value.type)
        writer.name("text")
        writer.value(value.text)
        writer.name("fields")
        blockMessagePayloadAdapter.toJson(writer, value.fields)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BlockPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        var type_set = false
        var type_value: String? = null
        var text_set = false
        var text_value: String? = null
        var fields_set = false
        var fields_value: BlockMessagePayload? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for type or text is skipped without raising the flag, so the
                    // default survives; this is why the !! on type_value and text_value below
                    // cannot fail.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        type_value = reader.nextString()
                        type_set = true
                    }
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        text_value = reader.nextString()
                        text_set = true
                    }
                }
                2 -> {
                    // fields is handled differently: its flag is raised even for a null result, so
                    // an explicit null replaces the default fields.
                    fields_value = blockMessagePayloadAdapter.fromJson(reader).also {
                        fields_set = true
                    }
                }
                -1 -> {
                    // Skipping both name and value keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = BlockPayload()
        return result.copy(
                type = if (type_set) type_value!! else result.type,
                text = if (text_set) text_value!! else result.text,
                fields = if (fields_set) fields_value else result.fields)
    }
}
