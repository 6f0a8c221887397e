/*
 * Converts Token to and from a JSON object carrying userId and authToken. fromJson reads both
 * strings, treats a JSON null like an absent key, and throws NullPointerException naming each one
 * still missing. toJson writes both keys in that order.
 */
package chat.rocket.common.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

/**
 * JsonAdapter for [Token].
 */
internal class KotshiTokenJsonAdapter: NamedJsonAdapter<Token>("KotshiJsonAdapter(Token)") {
    override fun fromJson(reader: JsonReader): Token? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        // No presence bitmask is needed: both fields are strings, so a null local already means
        // the value never arrived.
        var userId: String? = null
        var authToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // 0 is userId and 1 is authToken, following the options order.
            when (reader.selectName(options)) {
                0 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        userId = reader.nextString()
                    }
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        authToken = reader.nextString()
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"userId": "u"} leaves authToken null, so only that name goes into the
        // message and the exception is thrown before Token is built.
        var errorBuilder: StringBuilder? = null
        if (userId == null) {
            errorBuilder = errorBuilder.appendNullableError("userId")
        }
        if (authToken == null) {
            errorBuilder = errorBuilder.appendNullableError("authToken")
        }
        errorBuilder?.let { throw NullPointerException(it.toString()) }

        // The !! can't fail here, since any null would have caused the throw above.
        return Token(
                userId = userId!!,
                authToken = authToken!!
        )
    }

    override fun toJson(writer: JsonWriter, value_: Token?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("userId")
        writer.value(value_.userId)
        writer.name("authToken")
        writer.value(value_.authToken)
        writer.endObject()
    }

    companion object {
        private val options = JsonReader.Options.of("userId", "authToken")
    }
}
