/*
 * Converts CasLoginPayload to and from a JSON object whose only key, cas, holds a nested CasData
 * handled by the adapter taken from Moshi. Reading skips unknown keys and then requires cas to be
 * non-null, throwing NullPointerException otherwise.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiCasLoginPayloadJsonAdapter(moshi: Moshi) : NamedJsonAdapter<CasLoginPayload>(
    "KotshiJsonAdapter(CasLoginPayload)") {
    private companion object {
        private val options: JsonReader.Options = JsonReader.Options.of(
                "cas")
    }

    private val casDataAdapter: JsonAdapter<CasData?> = moshi.adapter<CasData>(CasData::class.java, Util.NO_ANNOTATIONS)

    override fun toJson(writer: JsonWriter, value: CasLoginPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("cas")
        // The nested adapter decides how cas is written.
        casDataAdapter.toJson(writer, value.cas)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CasLoginPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        // No _set flag is kept: presence is judged by the parsed value alone, so a missing key and
        // an explicit null fail alike.
        var cas_value: CasData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cas_value = casDataAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are dropped with their values, so only cas affects the result.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var error: StringBuilder? = null
        if (cas_value == null) {
            error = error.appendNullableError("cas")
        }
        if (error != null) throw NullPointerException(error.toString())
        // The elvis cannot throw, because a null cas_value has already thrown above.
        val result = CasLoginPayload(
                cas = cas_value ?: throw NullPointerException())
        return result
    }
}
