/*
 * Wraps OwnBasicInformationPayloadData under a single required "data" key. The nested object goes
 * to the adapter Moshi supplies for that type, in both fromJson and toJson. Reading skips unknown
 * keys and throws when "data" is missing or null. Writing emits the wrapper object with exactly
 * one property.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiOwnBasicInformationPayloadJsonAdapter(moshi: Moshi) : NamedJsonAdapter<OwnBasicInformationPayload>("KotshiJsonAdapter(OwnBasicInformationPayload)") {

    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("data")
    }

    /**
     * Looked up once per adapter instance; Util.NO_ANNOTATIONS requests the plain, unqualified
     * adapter for the type.
     */
    private val ownBasicInformationPayloadDataAdapter: JsonAdapter<OwnBasicInformationPayloadData> = moshi.adapter(OwnBasicInformationPayloadData::class.java, Util.NO_ANNOTATIONS)

    override fun fromJson(reader: JsonReader): OwnBasicInformationPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<OwnBasicInformationPayload?>()
        }
        reader.beginObject()
        var dataValue: OwnBasicInformationPayloadData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested adapter reads the whole inner object, and a repeated "data" key
                // replaces the earlier result with the later one.
                0 -> dataValue = ownBasicInformationPayloadDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Collect the names of all missing required properties into one error
        var stringBuilder: StringBuilder? = null
        if (dataValue == null) {
            stringBuilder = stringBuilder.appendNullableError("data")
        }
        if (stringBuilder != null) {
            // Only "data" can be reported here, for example for {"other":1}, so the message names
            // that single property.
            throw NullPointerException(stringBuilder.toString())
        }
        return OwnBasicInformationPayload(
            data = dataValue!!)
    }

    override fun toJson(writer: JsonWriter, value: OwnBasicInformationPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("data")
        ownBasicInformationPayloadDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
