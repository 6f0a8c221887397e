// Stand-in for the chat client library's request/response bodies (the library is not served); not the real thing.
// Shapes follow the vendored Kotshi adapters beside the project's sources.
package chat.rocket.core.internal.model

import chat.rocket.common.model.SimpleUser
import chat.rocket.core.model.Myself
import chat.rocket.core.model.attachment.Attachment
import chat.rocket.core.model.markdown.Markdown
import com.squareup.moshi.Json

data class Encryption(val key: String, val iv: String, val keyId: String, val method: String = "AES") {
    constructor(key: String, keyID: String, iv: String) : this(key = key, iv = iv, keyId = keyID)
}
data class EncryptionV2(val key: String, val keyId: String, val method: String = "RSA") {
    constructor(key: String, keyID: String) : this(key, keyID, "RSA")
}
data class PushRegistrationWithEncryptionV2Payload(val type: String = "gcm", val value: String, val appName: String = "Main", val encryption: EncryptionV2)
data class PushUnregistrationPayload(val token: String)
data class Subscription(@Json(name = "_id") val id: String, @Json(name = "rid") val roomId: String, val name: String?, @Json(name = "fname") val fullName: String?, val unread: Long?)
data class TypedResponse<T>(val result: T)
data class ServerInfoResponse(val version: String)
data class RestUserResult(val user: Myself, val success: Boolean)
data class SendMessageBody(val id: String? = null, val rid: String, val msg: String?, val alias: String?, val emoji: String?, val avatar: String?, val attachments: List<Attachment>?, val msgId: String? = null)
data class MessagePayLoad(val rid: String, val msg: String, val _id: String, val blocks: List<BlockPayload>? = null)
data class ReplyMessagePayload(val message: MessagePayLoad)
data class BlockPayload(val type: String = "reply", val text: String = "", val fields: BlockMessagePayload? = null)
data class BlockMessagePayload(val _id: String, val rid: String, val ts: Long, val markdown: List<Markdown>?, val msg: Any = "", val u: SimpleUser? = null, val attachments: List<Attachment>? = null)
data class ReactionPayload(val messageId: String, val emoji: String, val roomId: String)
data class PinRoomPayload(val folderId: String, val roomId: String, val position: Int? = null)
data class CreateNewChannelPayload(val channelName: String, val membersToInvite: List<String>?, val readOnly: Boolean?)
data class CreateDirectMessagePayload(val username: String)
data class ChatRoomInvitePayload(val roomId: String, val userId: String)
data class ChatRoomUserPayload(val roomId: String, val userId: String)
data class ChatRoomIdUserPayload(val roomId: String, val userId: String)
data class ChatRoomKickPayload(val roomId: String, val userId: String)
data class ChatRoomPayload(val roomId: String)
data class ChatRoomJoinCodePayload(val roomId: String, val joinCode: String)
data class ChatRoomNamePayload(val roomId: String, val name: String?)
data class ChatRoomTopicPayload(val roomId: String, val topic: String?)
data class ChatRoomTypePayload(val roomId: String, val type: String)
data class ChatRoomReadOnlyPayload(val roomId: String, val readOnly: Boolean)
data class ChatRoomUnreadPayload(val roomId: String)
data class ChatRoomUserIgnorePayload(val rid: String, val userId: String, val ignore: Boolean)
data class ChatRoomAnnouncementPayload(val roomId: String, val announcement: String?)
data class ChatRoomDescriptionPayload(val roomId: String, val description: String?)
data class ChatRoomFavoritePayload(val roomId: String, val favorite: Boolean)
data class ChangeRoomSettingsPayload(val roomId: String, val roomAvatar: String? = null, val roomName: String? = null)
data class DeletePayload(val roomId: String, val msgId: String, val asUser: Boolean = false)
data class CommandPayload(val command: String, val roomId: String, val params: String?)
data class ConfigurationsPayload(val configurations: List<Map<String, String>>)
data class MethodCallPayload(val message: String)
data class EmailLoginPayload(val user: String, val password: String, val code: String? = null)
data class LdapLoginPayload(val ldap: Boolean = true, val username: String, val ldapPass: String)
data class SamlLoginPayload(val credentialToken: String)
data class CasData(val credentialToken: String)
data class CasLoginPayload(val cas: CasData)
data class OauthData(val credentialToken: String, val credentialSecret: String)
data class OauthLoginPayload(val oauth: OauthData)
data class OwnBasicInformationPayloadData(val email: String?, val currentPassword: String?, val newPassword: String?, val username: String?, val name: String?)
data class OwnBasicInformationPayload(val data: OwnBasicInformationPayloadData)
data class PasswordPayload(val password: String?)
data class SignUpPayload(val username: String?, val email: String?, val password: String?, val name: String?)
data class AlertsBody(val updatedSince: Int? = null)
data class RemovedBody(val deletedSince: Int? = null, val offset: Int? = null, val count: Int? = null)
data class RequiredBody(val saved: Boolean? = null, val support: Boolean? = null, val byIds: List<String>? = null, val byRoomName: List<String>? = null)
