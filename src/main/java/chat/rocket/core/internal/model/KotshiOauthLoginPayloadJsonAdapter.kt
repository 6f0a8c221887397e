/*
 * Converts OauthLoginPayload to and from a JSON object with a single "oauth" key. The nested value
 * goes through the OauthData adapter that the Moshi instance supplies at construction, in both
 * directions. Reading accepts keys in any order and skips unknown ones. It fails if "oauth" is
 * absent or yields null.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiOauthLoginPayloadJsonAdapter(moshi: Moshi) : NamedJsonAdapter<OauthLoginPayload>("KotshiJsonAdapter(OauthLoginPayload)") {

    companion object {
        /**
         * Used by selectName, so index 0 means "oauth" and any other key gives -1.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("oauth")
    }

    private val oauthDataAdapter: JsonAdapter<OauthData> = moshi.adapter(OauthData::class.java, Util.NO_ANNOTATIONS)

    override fun fromJson(reader: JsonReader): OauthLoginPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            // A top-level JSON null gives a null payload rather than an error.
            return reader.nextNull<OauthLoginPayload?>()
        }
        reader.beginObject()
        var oauthDataValue: OauthData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> oauthDataValue = oauthDataAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so it must be skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Collect the names of all missing required properties into one error
        var stringBuilder: StringBuilder? = null
        if (oauthDataValue == null) {
            stringBuilder = stringBuilder.appendNullableError("oauth")
        }
        if (stringBuilder != null) {
            // Thrown as a NullPointerException naming "oauth", for example for {} or when the
            // nested adapter returns null.
            throw NullPointerException(stringBuilder.toString())
        }
        return OauthLoginPayload(
            oauth = oauthDataValue!!)
    }

    override fun toJson(writer: JsonWriter, value: OauthLoginPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("oauth")
        oauthDataAdapter.toJson(writer, value.oauth)
        writer.endObject()
    }
}
