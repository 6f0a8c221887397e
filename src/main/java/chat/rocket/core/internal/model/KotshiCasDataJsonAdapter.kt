/*
 * Reads and writes CasData as a JSON object holding only credentialToken. Parsing ignores unknown
 * keys and requires credentialToken to be present and non-null. Otherwise it throws
 * NullPointerException, but only after the whole object has been consumed.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiCasDataJsonAdapter() : NamedJsonAdapter<CasData>("KotshiJsonAdapter(CasData)") {
    private companion object {
        private val options: JsonReader.Options = JsonReader.Options.of(
                "credentialToken")
    }

    override fun toJson(writer: JsonWriter, value: CasData?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("credentialToken")
        writer.value(value.credentialToken)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CasData? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        var credentialToken_set = false
        var credentialToken_value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null token is skipped without setting the flag, so it fails the same way a
                    // missing key does.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        credentialToken_value = reader.nextString()
                        credentialToken_set = true
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"credentialToken": null} leaves the flag false, so the thrown exception names
        // credentialToken.
        var error: StringBuilder? = null
        if (!credentialToken_set) {
            error = error.appendNullableError("credentialToken")
        }
        if (error != null) throw NullPointerException(error.toString())
        // This elvis never throws, because the flag and the value are set together.
        val result = CasData(
                credentialToken = credentialToken_value ?: throw NullPointerException())
        return result
    }
}
