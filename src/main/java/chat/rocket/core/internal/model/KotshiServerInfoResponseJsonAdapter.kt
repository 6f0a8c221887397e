/*
 * Reads and writes ServerInfoResponse as a JSON object with a single required version key.
 * fromJson keeps the last non-null string seen for version and skips every other key. It throws a
 * NullPointerException when version is absent or null. toJson writes just that one key.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.io.IOException

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiServerInfoResponseJsonAdapter : NamedJsonAdapter<ServerInfoResponse>("KotshiJsonAdapter(ServerInfoResponse)") {
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ServerInfoResponse? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<ServerInfoResponse>()
        }
        reader.beginObject()
        var version: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(OPTIONS)) {
                // A JSON null is skipped and leaves version null, so the check below rejects it.
                0 -> if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else version = reader.nextString()
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The builder stays null unless version is missing, so the exception fires only in that
        // case, for example for {} or {"version":null}.
        var errorBuilder: StringBuilder? = null
        if (version == null) {
            errorBuilder = errorBuilder.appendNullableError("version")
        }
        if (errorBuilder != null) {
            throw NullPointerException(errorBuilder.toString())
        }

        return ServerInfoResponse(version!!)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ServerInfoResponse?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("version")
        writer.value(value.version)
        writer.endObject()
    }

    companion object {
        private val OPTIONS = JsonReader.Options.of(
                "version"
        )

    }
}
