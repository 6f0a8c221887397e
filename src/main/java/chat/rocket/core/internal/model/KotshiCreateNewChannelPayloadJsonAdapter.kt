/*
 * Serializes CreateNewChannelPayload using JSON keys that differ from its property names:
 * channelName travels as name and membersToInvite as members, while readOnly keeps its name. The
 * constructor fetches a List<String> adapter from the supplied Moshi, and both directions use it
 * for the member list. fromJson requires only name; members and readOnly may be missing and then
 * stay null. toJson writes all three keys.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types as XmlUtils
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiCreateNewChannelPayloadJsonAdapter(moshi: Moshi) : NamedJsonAdapter<CreateNewChannelPayload>("KotshiJsonAdapter(CreateNewChannelPayload)") {
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, String::class.java))
    override fun fromJson(reader: JsonReader): CreateNewChannelPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<CreateNewChannelPayload>()
        }

        var _channelName: String? = null
        var _membersToInvite: List<String>? = null
        var _readOnly: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The options table holds the JSON names, so index 0 is the key name, 1 is members and
            // 2 is readOnly.
            when (reader.selectName(options)) {
                0 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _channelName = reader.nextString()
                    }
                }
                1 -> {
                    // The list delegate receives whatever value follows, including a JSON null,
                    // and its result is stored unchanged.
                    _membersToInvite = stringListAdapter.fromJson(reader)
                }
                2 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        // nextBoolean accepts only true or false, so a string such as "true" makes
                        // the reader throw.
                        _readOnly = reader.nextBoolean()
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        var stringBuilder: StringBuilder? = null
        // Only channelName is checked, so {"name": "general"} yields a payload with
        // membersToInvite and readOnly both null.
        if (_channelName == null) {
            stringBuilder = stringBuilder.appendNullableError("channelName")
        }
        if (stringBuilder != null) {
            throw NullPointerException(stringBuilder.toString())
        }
        return CreateNewChannelPayload(
            channelName = _channelName!!,
            membersToInvite = _membersToInvite,
            readOnly = _readOnly
        )
    }

    override fun toJson(writer: JsonWriter, payload: CreateNewChannelPayload?) {
        if (payload == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        // Writes the JSON key name rather than the property name, so output read back by fromJson
        // maps to channelName again.
        writer.name("name")
        writer.value(payload.channelName)
        writer.name("members")
        stringListAdapter.toJson(writer, payload.membersToInvite)
        writer.name("readOnly")
        writer.value(payload.readOnly)
        writer.endObject()
    }

    companion object {
        private val options = JsonReader.Options.of("name", "members", "readOnly")
    }
}
