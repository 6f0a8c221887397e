// Stand-in for the chat client library's generated adapter registry of its common models
// (the library is not served); not the real thing.
package chat.rocket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/** Adapter for values written as one JSON string, such as room types and user statuses. */
class StringValueJsonAdapter<T>(private val of: (String) -> T) : JsonAdapter<T>() {
    override fun fromJson(reader: JsonReader): T? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else of(reader.nextString())
    override fun toJson(writer: JsonWriter, value: T?) { writer.value(value?.toString()) }
}

object CommonJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        val raw = Types.getRawType(type)
        return when {
            raw == Token::class.java -> KotshiTokenJsonAdapter()
            raw == SimpleUser::class.java -> KotshiSimpleUserJsonAdapter()
            raw == SimpleRoom::class.java -> KotshiSimpleRoomJsonAdapter()
            raw == Email::class.java -> KotshiEmailJsonAdapter()
            raw == BaseResult::class.java -> KotshiBaseResultJsonAdapter()
            raw == SettingsOauth::class.java -> KotshiSettingsOauthJsonAdapter(moshi)
            RoomType::class.java.isAssignableFrom(raw) -> StringValueJsonAdapter(::roomTypeOf)
            UserStatus::class.java.isAssignableFrom(raw) -> StringValueJsonAdapter(::userStatusOf)
            else -> null
        }
    }
}
