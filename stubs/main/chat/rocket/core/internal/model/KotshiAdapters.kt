// Stand-ins for generated Kotshi adapters that the checkout lacks (see ReflectiveJsonAdapter); not the real thing.
package chat.rocket.core.internal.model

import chat.rocket.core.internal.ReflectiveJsonAdapter
import com.squareup.moshi.Moshi

/**
 * Unlike Kotshi's generated adapters, which read and write each field in generated code, these go
 * through Moshi's reflective Kotlin adapter, and those built without a Moshi use a new default
 * one.
 */
class KotshiChatRoomKickPayloadJsonAdapter : ReflectiveJsonAdapter<ChatRoomKickPayload>(ChatRoomKickPayload::class.java)
class KotshiChatRoomNamePayloadJsonAdapter : ReflectiveJsonAdapter<ChatRoomNamePayload>(ChatRoomNamePayload::class.java)
class KotshiChatRoomPayloadJsonAdapter : ReflectiveJsonAdapter<ChatRoomPayload>(ChatRoomPayload::class.java)
class KotshiChatRoomReadOnlyPayloadJsonAdapter : ReflectiveJsonAdapter<ChatRoomReadOnlyPayload>(ChatRoomReadOnlyPayload::class.java)
class KotshiChatRoomTopicPayloadJsonAdapter : ReflectiveJsonAdapter<ChatRoomTopicPayload>(ChatRoomTopicPayload::class.java)
class KotshiChatRoomTypePayloadJsonAdapter : ReflectiveJsonAdapter<ChatRoomTypePayload>(ChatRoomTypePayload::class.java)
class KotshiChatRoomUnreadPayloadJsonAdapter : ReflectiveJsonAdapter<ChatRoomUnreadPayload>(ChatRoomUnreadPayload::class.java)
class KotshiChatRoomUserIgnorePayloadJsonAdapter : ReflectiveJsonAdapter<ChatRoomUserIgnorePayload>(ChatRoomUserIgnorePayload::class.java)
class KotshiDeletePayloadJsonAdapter : ReflectiveJsonAdapter<DeletePayload>(DeletePayload::class.java)
class KotshiLdapLoginPayloadJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<LdapLoginPayload>(LdapLoginPayload::class.java, moshi)
class KotshiSamlLoginPayloadJsonAdapter : ReflectiveJsonAdapter<SamlLoginPayload>(SamlLoginPayload::class.java)
class KotshiSubscriptionJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<Subscription>(Subscription::class.java, moshi)
