/*
 * Converts a TypedResponse of any element type to and from a JSON object with one "result"
 * property. The value of that property goes through an adapter that Moshi resolves from the first
 * entry of the types array. fromJson skips unknown names and fails if result ends up null, and
 * toJson writes the single name back.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiTypedResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>): NamedJsonAdapter<TypedResponse<T>>("KotshiJsonAdapter(TypedResponse)") {

    /**
     * Only types[0] is read, so the array must hold at least one type or construction fails with
     * an index error.
     */
    private val tAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0])

    companion object {

        private val options: JsonReader.Options = JsonReader.Options.of("result")
    }

    override fun fromJson(reader: JsonReader): TypedResponse<T>? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        var resultValue: T? = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> resultValue = tAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var stringBuilder: StringBuilder? = null
        // A JSON null or a missing key both leave resultValue null; for example {"other":1} skips
        // the unknown name and ends here, throwing a NullPointerException that names result.
        if (resultValue == null) {
            stringBuilder = stringBuilder.appendNullableError("result")
        }
        if (stringBuilder != null) {
            throw NullPointerException(stringBuilder.toString())
        }
        return TypedResponse(
            result = resultValue!!
        )
    }

    override fun toJson(writer: JsonWriter, value: TypedResponse<T>?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("result")
        tAdapter.toJson(writer, value!!.result)
        writer.endObject()
    }
}
