/*
 * Converts AlertsBody to and from a JSON object with a single updatedSince member, using Moshi's
 * streaming reader and writer. Writing always emits the key, even when its value is null. Reading
 * starts from a default-constructed AlertsBody and overrides updatedSince only when the key
 * appeared. An absent key therefore keeps the default, while an explicit JSON null yields null.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter

internal class KotshiAlertsBodyJsonAdapter() : NamedJsonAdapter<AlertsBody>(
    "KotshiJsonAdapter(AlertsBody)") {
    private companion object {
        private val options: JsonReader.Options = JsonReader.Options.of(
                "updatedSince")
    }

    override fun toJson(writer: JsonWriter, value: AlertsBody?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("updatedSince")
        writer.value(value.updatedSince)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): AlertsBody? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        var updatedSince_set = false
        var updatedSince_value: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        updatedSince_value = reader.nextInt()
                    }
                    // The flag is raised on both branches, so an explicit null replaces the
                    // default just as a number does.
                    updatedSince_set = true
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = AlertsBody()
        return result.copy(
                updatedSince = if (updatedSince_set) updatedSince_value else result.updatedSince)
    }
}
