/*
 * Converts UserData to and from JSON with optional string members "username" and "name". Nothing
 * is required: a missing, null or unknown key is accepted, and the matching field stays null.
 */
package chat.rocket.core.model.attachment

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter

internal class KotshiUserDataJsonAdapter(): NamedJsonAdapter<UserData>("KotshiJsonAdapter(UserData)")
{
	private companion object {
		private val options = JsonReader.Options.of("username", "name")
	}
	

	override fun fromJson(reader: JsonReader): UserData? {
		if (reader.peek() == JsonReader.Token.NULL) {
			return reader.nextNull<UserData>()
		}
		var arg_0: String? = null
		var arg_1: String? = null
		
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					if (reader.peek() == JsonReader.Token.NULL) {
						reader.skipValue()
					} else {
						arg_0 = reader.nextString()
					}
				}
				1 -> {
					if (reader.peek() == JsonReader.Token.NULL) {
						reader.skipValue()
					} else {
						arg_1 = reader.nextString()
					}
				}
				-1 -> {
					// Keys outside the option table, such as {"id": 5}, have both name and value
					// consumed so the loop can move on to the next key.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return UserData(
			username =
				arg_0,
			name =
				arg_1
		)
	}

	override fun toJson(writer: JsonWriter, value: UserData?) {
		if (value == null) {
			writer.nullValue(); return
		}
		writer.beginObject()
		writer.name("username")
		// Null fields go straight to the writer; Moshi's JsonWriter then either writes null or
		// drops the name, depending on its serializeNulls setting.
		writer.value(value.username)
		writer.name("name")
		writer.value(value.name)
		writer.endObject()
	}
}
