/*
 * Converts MessageViewers to and from JSON for Moshi, with count, offset and total as longs and
 * selection as a list of UserViewers. The constructor builds that list adapter once. fromJson
 * treats all four properties as required and throws if any is missing or null.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

/**
 * JsonAdapter for [MessageViewers].
 */
class KotshiMessageViewersJsonAdapter(moshi: Moshi) : NamedJsonAdapter<MessageViewers>("KotshiJsonAdapter(MessageViewers)") {
    /**
     * The order of these names gives the indices 0 to 3 that the branches in fromJson depend on.
     */
    companion object {
        /**
         * The JSON names, as they appear in JSON.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("count", "offset", "total", "selection")
    }

    private val userViewersListAdapter: JsonAdapter<@JvmSuppressWildcards List<UserViewers>> = moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, UserViewers::class.java))

    /**
     * Writes the four properties in a fixed order; a null MessageViewers becomes a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: MessageViewers?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("count")
        writer.value(value_.count)
        writer.name("offset")
        writer.value(value_.offset)
        writer.name("total")
        writer.value(value_.total)
        writer.name("selection")
        userViewersListAdapter.toJson(writer, value_.selection)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): MessageViewers? {
        if (reader.peek() == JsonReader.Token.NULL) {
            @Suppress("RedundantNullableReturnType")
            return reader.nextNull<MessageViewers>()
        }
        reader.beginObject()
        // The zeros are placeholders. The Set flags are raised only by a non-null number, so
        // {"count":null} counts as missing, not as 0.
        var count = 0L
        var countSet = false
        var offset = 0L
        var offsetSet = false
        var total = 0L
        var totalSet = false
        var selection: List<UserViewers>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    count = reader.nextLong()
                    countSet = true
                }

                1 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    offset = reader.nextLong()
                    offsetSet = true
                }

                2 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    total = reader.nextLong()
                    totalSet = true
                }

                // selection needs no flag because null itself marks the absent case.
                3 -> {
                    selection = userViewersListAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"count":2,"offset":0,"total":null,"selection":[]} arrives here with totalSet
        // false, so the exception names only total. An empty selection list is accepted.
        var errorBuilder: StringBuilder? = null
        if (!countSet) {
            errorBuilder = errorBuilder.appendNullableError("count")
        }
        if (!offsetSet) {
            errorBuilder = errorBuilder.appendNullableError("offset")
        }
        if (!totalSet) {
            errorBuilder = errorBuilder.appendNullableError("total")
        }
        if (selection == null) {
            errorBuilder = errorBuilder.appendNullableError("selection")
        }
        if (errorBuilder != null) {
            throw NullPointerException(errorBuilder.toString())
        }
        // The !! on selection cannot fail, because a null selection has already thrown above.
        return MessageViewers(
                count = count,
                offset = offset,
                total = total,
                selection = selection!!
        )
    }
}
