/*
 * Converts Command values to and from JSON through Moshi, writing all four properties and reading
 * them back with only command required. Reading tracks, for each optional key, whether the JSON
 * supplied it. It then builds a Command from command and params and copies in only the supplied
 * values, so absent ones keep the constructor defaults.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.io.IOException

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiCommandJsonAdapter : NamedJsonAdapter<Command>("KotshiJsonAdapter(Command)") {

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Command?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("command")
        writer.value(value.command)
        writer.name("params")
        writer.value(value.params)
        writer.name("description")
        writer.value(value.description)
        writer.name("clientOnly")
        writer.value(value.clientOnly)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Command? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()

        // These flags record whether description and clientOnly appeared; a plain null check could
        // not tell an absent key from an explicit JSON null for description.
        var descriptionSet = false
        var clientOnlySet = false
        var command: String? = null
        var params: String? = null
        var description: String? = null
        var clientOnly = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> command = if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                    continue
                } else reader.nextString()
                1 -> params = if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                    continue
                } else reader.nextString()
                // The flag is set even for a JSON null, so {"command":"x","description":null}
                // yields a null description, while omitting the key keeps the default.
                2 -> {
                    descriptionSet = true
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        description = reader.nextString()
                    }
                }
                3 -> {
                    // Here continue runs before the flag is set, so a JSON null for clientOnly
                    // acts like an absent key and the default stays.
                    clientOnly = if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    } else reader.nextBoolean()
                    clientOnlySet = true
                }
                -1 -> reader.run {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()

        var result: StringBuilder? = null

        // Only command is required; params goes to the constructor as read and may be null.
        if (command == null) result = result.appendNullableError("command")

        if (result != null) throw NullPointerException(result.toString())

        if (command == null) throw NullPointerException()
        // Fields missing from the JSON keep the constructor defaults
        return Command(command, params).let {
            it.copy(
                description = if (descriptionSet) description else it.description, clientOnly = if (clientOnlySet) clientOnly else it.clientOnly)
        }
    }

    companion object {
        private val options = JsonReader.Options.of(*arrayOf("command", "params", "description", "clientOnly"))
    }
}
