/*
 * Converts EncryptedPushTokenV2 to and from JSON through Moshi's streaming reader and writer.
 * Reading stores seven possible keys in locals and rejects the object if any of the four required
 * fields is absent. It builds the token from six values, then overlays encryption with copy only
 * when that key was seen. Writing emits the seven keys in the order OPTIONS lists them. Time
 * fields and the EncryptionV2 value each use a delegate adapter created once from the Moshi
 * instance.
 */
package chat.rocket.core.model

import chat.rocket.core.internal.model.EncryptionV2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiEncryptedPushTokenV2JsonAdapter(moshi: Moshi) : NamedJsonAdapter<EncryptedPushTokenV2>("KotshiJsonAdapter(EncryptedPushTokenV2)") {
    /**
     * One adapter serves both createdAt and updatedAt, so a JSON null for either is stored as
     * null.
     */
    private val iSO8601DateLongAdapter_: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType)
    /**
     * No qualifier annotations are passed, so Moshi's plain EncryptionV2 adapter is used.
     */
    private val nullableEncryptionV2Adapter: JsonAdapter<EncryptionV2?> = moshi.adapter(EncryptionV2::class.java, Util.NO_ANNOTATIONS, null)

    public override fun fromJson(reader: JsonReader): EncryptedPushTokenV2? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<EncryptedPushTokenV2>()
        }
        var _id: String? = null
        var _appName: String? = null
        var _userId: String? = null
        var _enabled: Boolean? = null
        var _createdAt: Long? = null
        var _updatedAt: Long? = null
        var _encryption: EncryptionV2? = null
        // Separate from _encryption because a null value and a missing key leave _encryption
        // equally null, and only this flag tells them apart.
        var encryptionSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Each key maps to its index in OPTIONS, for example "updatedAt" to 5 and anything
            // unlisted to -1.
            when(reader.selectName(OPTIONS)) {
                // For the four string and boolean fields, a JSON null is skipped and the local
                // keeps its previous value, usually null.
                0 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    _id = reader.nextString()
                }
                1 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    _appName = reader.nextString()
                }
                2 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    _userId = reader.nextString()
                }
                3 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    _enabled = reader.nextBoolean()
                }
                4 -> _createdAt = iSO8601DateLongAdapter_.fromJson(reader)
                5 -> _updatedAt = iSO8601DateLongAdapter_.fromJson(reader)
                // The flag is set whatever value arrives, even an explicit null.
                6 -> {
                    _encryption = nullableEncryptionV2Adapter.fromJson(reader)
                    encryptionSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every missing required field is added before throwing. For example, an object lacking
        // appName and enabled gives one NullPointerException that names both.
        var error: StringBuilder? = null
        if (_id == null) {
            error = error.appendNullableError("id")
        }
        if (_appName == null) {
            error = error.appendNullableError("appName")
        }
        if (_userId == null) {
            error = error.appendNullableError("userId")
        }
        if (_enabled == null) {
            error = error.appendNullableError("enabled")
        }
        if (error != null) {
            throw NullPointerException(error.toString())
        }
        val result: EncryptedPushTokenV2 = EncryptedPushTokenV2(
                id = _id!!,
                appName = _appName!!,
                userId = _userId!!,
                enabled = _enabled!!,
                createdAt = _createdAt,
                updatedAt = _updatedAt
        )
        // When the key is absent, the constructor's encryption value stays. When it is present,
        // copy replaces it with the parsed value, which may be null.
        return if (encryptionSet) result.copy(encryption = _encryption) else result
    }

    public override fun toJson(writer: JsonWriter, value: EncryptedPushTokenV2?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("_id")
        writer.value(value.id)
        writer.name("appName")
        writer.value(value.appName)
        writer.name("userId")
        writer.value(value.userId)
        writer.name("enabled")
        writer.value(value.enabled)
        writer.name("createdAt")
        iSO8601DateLongAdapter_.toJson(writer, value.createdAt)
        writer.name("updatedAt")
        iSO8601DateLongAdapter_.toJson(writer, value.updatedAt)
        writer.name("encryption")
        // The "encryption" name is always emitted, and null handling is left to the EncryptionV2
        // adapter.
        nullableEncryptionV2Adapter.toJson(writer, value.encryption)
        writer.endObject()
    }

    companion object {
        private val OPTIONS: JsonReader.Options = JsonReader.Options.of("_id", "appName", "userId", "enabled", "createdAt", "updatedAt", "encryption")
    }
}
