/*
 * Converts between JSON objects and BaseResult using Moshi's streaming reader and writer. fromJson
 * walks the object's names against the options table and throws NullPointerException if success
 * never arrived as a boolean. toJson writes that single field back.
 */
package chat.rocket.common.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

/**
 * JsonAdapter for [BaseResult].
 */
internal class KotshiBaseResultJsonAdapter: NamedJsonAdapter<BaseResult>("KotshiJsonAdapter(BaseResult)") {
    override fun fromJson(reader: JsonReader): BaseResult? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        // success is a primitive with a false placeholder, so this bit alone records whether a
        // real boolean was read.
        var set = 0
        var success: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is skipped without setting the bit, so {"success": null} fails
                    // the same way as a missing key.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        success = reader.nextBoolean()
                        set = set or 0b1
                    }
                }
                -1 -> {
                    // Unknown names are discarded together with their values, so extra fields in
                    // the object don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        var errorBuilder: StringBuilder? = null
        if ((set and 0b1) == 0) {
            errorBuilder = errorBuilder.appendNullableError("success")
        }
        errorBuilder?.let { throw NullPointerException(it.toString()) }

        return BaseResult(
                success = success
        )
    }

    override fun toJson(writer: JsonWriter, value_: BaseResult?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("success")
        writer.value(value_.success)
        writer.endObject()
    }

    companion object {
        private val options = JsonReader.Options.of("success")
    }
}
