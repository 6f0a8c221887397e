// Stand-in for the chat client library's user models (the library is not served); not the real thing.
package chat.rocket.common.model

import com.squareup.moshi.Json

data class Token(val userId: String, val authToken: String)

data class SimpleUser(val id: String? = null, val username: String? = null, val name: String? = null)

data class SimpleRoom(val id: String, val name: String?)

data class SettingsOauth(val services: List<Map<String, Any>>)

data class UserAvatar(val origin: String? = null)

data class User(@Json(name = "_id") val id: String, val username: String?, val name: String?, val status: UserStatus? = null)

/** Presence of a user; [toString] gives the server's word for it. */
sealed class UserStatus(private val value: String) {
    class Online : UserStatus("online")
    class Busy : UserStatus("busy")
    class Away : UserStatus("away")
    class Offline : UserStatus("offline")
    override fun toString() = value
}

fun userStatusOf(status: String): UserStatus = when (status) {
    "online" -> UserStatus.Online()
    "busy" -> UserStatus.Busy()
    "away" -> UserStatus.Away()
    else -> UserStatus.Offline()
}

/** Kind of room; [toString] gives the server's letter for it. */
sealed class RoomType(private val value: String) {
    class Channel : RoomType("c")
    class PrivateGroup : RoomType("p")
    class DirectMessage : RoomType("d")
    class LiveChat : RoomType("l")
    class TeleconferenceChat : RoomType("tc")
    class Custom(value: String) : RoomType(value)
    override fun toString() = value
}

fun roomTypeOf(type: String): RoomType = when (type) {
    "c" -> RoomType.Channel()
    "p" -> RoomType.PrivateGroup()
    "d" -> RoomType.DirectMessage()
    "l" -> RoomType.LiveChat()
    "tc" -> RoomType.TeleconferenceChat()
    else -> RoomType.Custom(type)
}
