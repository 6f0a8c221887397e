/*
 * Converts ImageDimensions to and from a JSON object with numeric "width" and "height" members.
 * Reading walks the object once, matching keys against a precomputed option table and recording
 * which members arrived; afterwards it fails if either is missing. Writing always emits both
 * members.
 */
package chat.rocket.core.model.attachment

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.KotshiUtils.appendNullableError
import se.ansman.kotshi.NamedJsonAdapter

internal class KotshiImageDimensionsJsonAdapter(): NamedJsonAdapter<ImageDimensions>("KotshiJsonAdapter(ImageDimensions)")
{
	private companion object {
		/**
		 * These indexes fix the branch numbers in fromJson: 0 is width and 1 is height.
		 */
		private val options = JsonReader.Options.of("width", "height")
	}
	

	override fun fromJson(reader: JsonReader): ImageDimensions? {
		if (reader.peek() == JsonReader.Token.NULL) {
			return reader.nextNull<ImageDimensions>()
		}
		var error: StringBuilder? = null
		var arg_0: Long = 0
		var arg_0_set = false
		var arg_1: Long = 0
		var arg_1_set = false
		
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// An explicit null is skipped without setting the flag, so {"width": null} is
					// treated like a missing width.
					if (reader.peek() == JsonReader.Token.NULL) {
						reader.skipValue()
					} else {
						arg_0 = reader.nextLong()
						arg_0_set = true
					}
				}
				1 -> {
					if (reader.peek() == JsonReader.Token.NULL) {
						reader.skipValue()
					} else {
						arg_1 = reader.nextLong()
						arg_1_set = true
					}
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Errors are gathered before throwing, so an object lacking both keys yields one exception
		// naming both.
		if (!arg_0_set) {
			error = error.appendNullableError("width")
		}
		if (!arg_1_set) {
			error = error.appendNullableError("height")
		}
		if (error != null) {
			throw NullPointerException(error.toString())
		}
		return ImageDimensions(
			width =
				arg_0,
			height =
				arg_1
		)
	}

	override fun toJson(writer: JsonWriter, value: ImageDimensions?) {
		if (value == null) {
			writer.nullValue(); return
		}
		writer.beginObject()
		writer.name("width")
		writer.value(value.width)
		writer.name("height")
		writer.value(value.height)
		writer.endObject()
	}
}
