// Stand-in for the chat client library's JSON plumbing (the library is not served); not the real thing.
package chat.rocket.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/** Base of the generated [KotshiCoreJsonAdapterFactory]. */
abstract class CoreJsonAdapterFactory : JsonAdapter.Factory

/**
 * Stands in for a generated Kotshi adapter whose source is not in the checkout: reads and writes
 * the class through its primary constructor and properties, by reflection.
 */
open class ReflectiveJsonAdapter<T>(type: Type, moshi: Moshi = Moshi.Builder().build()) : JsonAdapter<T>() {
    @Suppress("UNCHECKED_CAST")
    private val delegate = KotlinJsonAdapterFactory().create(type, mutableSetOf(), moshi) as JsonAdapter<T>
    override fun fromJson(reader: JsonReader): T? = delegate.fromJson(reader)
    override fun toJson(writer: JsonWriter, value: T?) = delegate.toJson(writer, value)
}

fun JsonReader.nextStringOrNull(): String? = if (peek() == JsonReader.Token.NULL) nextNull() else nextString()

interface UploadProgressCallback {
    fun onProgressUpdate(bytesUploaded: Long, contentLength: Long)
}
