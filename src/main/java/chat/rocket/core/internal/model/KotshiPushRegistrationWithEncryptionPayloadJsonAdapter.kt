/*
 * Converts PushRegistrationWithEncryptionPayload to and from JSON. It has three string fields, as
 * in the plain registration payload, plus an encryption object that is handed to the Moshi adapter
 * for Encryption. fromJson requires both value and encryption and builds the object from those
 * two, so the constructor supplies type and appName. It then copies in whichever of those strings
 * were read. A missing or null required field fails the whole decode with a NullPointerException
 * instead of returning a partial object.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiPushRegistrationWithEncryptionPayloadJsonAdapter(moshi: Moshi) : NamedJsonAdapter<PushRegistrationWithEncryptionPayload>("KotshiJsonAdapter(PushRegistrationWithEncryptionPayload)") {
    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "appName", "encryption")
    }

    /**
     * Resolved once from the Moshi instance without qualifier annotations, and used by both toJson
     * and fromJson for the encryption key.
     */
    private val encryptionAdapter: JsonAdapter<Encryption> = moshi.adapter(Encryption::class.java, Util.NO_ANNOTATIONS)

    override fun toJson(writer: JsonWriter, obj: PushRegistrationWithEncryptionPayload?) {
        if (obj == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("type")
        writer.value(obj.type)
        writer.name("value")
        writer.value(obj.value)
        writer.name("appName")
        writer.value(obj.appName)
        writer.name("encryption")
        encryptionAdapter.toJson(writer, obj.encryption)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PushRegistrationWithEncryptionPayload? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        reader.beginObject()
        var type_result: String? = null
        var value_result: String? = null
        var appName_result: String? = null
        var encryption_result: Encryption? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        type_result = reader.nextString()
                    }
                }
                1 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        value_result = reader.nextString()
                    }
                }
                2 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        appName_result = reader.nextString()
                    }
                }
                3 -> {
                    // The nested adapter reads the full value. If it returns null, the required
                    // check below rejects the payload.
                    encryption_result = encryptionAdapter.fromJson(reader)
                }
                -1 -> {
                    // Keys outside the four options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var missingProperties: kotlin.text.StringBuilder? = null
        if (value_result == null) {
            missingProperties = missingProperties.appendNullableError("value")
        }
        // Checked after value, so a body that has neither field reports value and then encryption
        // in the same message.
        if (encryption_result == null) {
            missingProperties = missingProperties.appendNullableError("encryption")
        }
        if (missingProperties != null) {
            throw NullPointerException(missingProperties.toString())
        }

        val deconstructed = PushRegistrationWithEncryptionPayload(value = value_result!!, encryption = encryption_result!!)
        val type: String?
        @Suppress("UNCHECKED_CAST")
        val _type: String?
        _type = type_result
        // A null or absent type falls back to the constructor default, so
        // {"value":"v","encryption":{...}} keeps the default type.
        type = _type ?: deconstructed.type

        val appName: String?
        @Suppress("UNCHECKED_CAST")
        val _appName: String?
        _appName = appName_result
        appName = _appName ?: deconstructed.appName

        // copy keeps value and encryption from the constructed object and replaces only the two
        // optional strings.
        return deconstructed.copy(
            type = type,
            appName = appName
        )
    }
}
