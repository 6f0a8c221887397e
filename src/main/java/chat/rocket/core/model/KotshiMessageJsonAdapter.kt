/*
 * Converts Message objects to and from JSON objects for Moshi, using short names such as "_id",
 * "rid" and "u" for its properties. Nested values go through adapters that the constructor obtains
 * once from the Moshi instance, and both directions share them. toJson writes every property in a
 * fixed order. fromJson reads names in any order and records which ones appeared. It then requires
 * "_id" and "rid", builds a Message from its constructor defaults, and lays the values that were
 * present on top through copy.
 */
package chat.rocket.core.model

import chat.rocket.common.model.SimpleRoom
import chat.rocket.common.model.SimpleUser
import chat.rocket.core.model.attachment.Attachment
import chat.rocket.core.model.markdown.Markdown
import chat.rocket.core.model.message.MessagesBlock
import chat.rocket.core.model.message.MessagesFields
import chat.rocket.core.model.url.Url

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

/**
 * JsonAdapter for [Message].
 */
class KotshiMessageJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Message>("KotshiJsonAdapter(Message)") {
    /**
     * The position of each name in options is the index that selectName returns, so this order
     * must stay in step with the numbered branches in fromJson. Inserting a name in the middle
     * would send every later key to the wrong property.
     */
    companion object {
        /**
         * The JSON names, as they appear in JSON.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("_id", "rid", "msg", "ts", "u", "_updatedAt", "md", "editedAt", "editedBy", "alias", "avatar", "t", "groupable", "parseUrls", "urls", "mentions", "channels", "attachments", "pinned", "starred", "reactions", "role", "synced", "unread", "forwardedFrom", "blocks", "toReplyId", "replyFor")
    }

    /**
     * The message property is typed Any, so it goes through Moshi's general adapter. That adapter
     * reads whatever JSON value is present into plain values such as strings, doubles, maps and
     * lists.
     */
    private val anyAdapter: JsonAdapter<@JvmSuppressWildcards Any> = moshi.adapter(Any::class.java, Util.NO_ANNOTATIONS)

    /**
     * javaObjectType requests the boxed java.lang.Long adapter, so timestamp, updatedAt and
     * editedAt go through an adapter for the nullable boxed type rather than a primitive long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType)

    /**
     * Shared by sender, editedBy and forwardedFrom, which each hold a single SimpleUser.
     */
    private val simpleUserAdapter: JsonAdapter<SimpleUser> = moshi.adapter(SimpleUser::class.java, Util.NO_ANNOTATIONS)

    /**
     * The list adapters are requested for the parameterized type MutableList of the element type,
     * which is java.util.List on the JVM, so they fit the List properties.
     */
    private val markdownListAdapter: JsonAdapter<@JvmSuppressWildcards List<Markdown>> = moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, Markdown::class.java))

    private val messageTypeAdapter: JsonAdapter<MessageType> = moshi.adapter(MessageType::class.java, Util.NO_ANNOTATIONS)

    private val urlListAdapter: JsonAdapter<@JvmSuppressWildcards List<Url>> = moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, Url::class.java))

    /**
     * Used for both mentions and starred.
     */
    private val simpleUserListAdapter: JsonAdapter<@JvmSuppressWildcards List<SimpleUser>> = moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, SimpleUser::class.java))

    private val simpleRoomListAdapter: JsonAdapter<@JvmSuppressWildcards List<SimpleRoom>> = moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, SimpleRoom::class.java))

    private val attachmentListAdapter: JsonAdapter<@JvmSuppressWildcards List<Attachment>> = moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, Attachment::class.java))

    private val reactionsAdapter: JsonAdapter<Reactions> = moshi.adapter(Reactions::class.java, Util.NO_ANNOTATIONS)

    private val messagesBlockListAdapter: JsonAdapter<@JvmSuppressWildcards List<MessagesBlock>> = moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, MessagesBlock::class.java))

    private val messagesFieldsAdapter: JsonAdapter<MessagesFields> = moshi.adapter(MessagesFields::class.java, Util.NO_ANNOTATIONS)

    /**
     * Writes every property in the same order whatever its value. Nested and nullable values go
     * through the cached adapters. When a value is null, the writer's serializeNulls setting
     * decides whether its name appears in the output.
     */
    override fun toJson(writer: JsonWriter, value_: Message?) {
        // A null Message becomes a JSON null rather than an empty object, mirroring the null check
        // at the start of fromJson.
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("_id")
        writer.value(value_.id)
        writer.name("rid")
        writer.value(value_.roomId)
        writer.name("msg")
        anyAdapter.toJson(writer, value_.message)
        writer.name("ts")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("u")
        simpleUserAdapter.toJson(writer, value_.sender)
        writer.name("_updatedAt")
        longAdapter.toJson(writer, value_.updatedAt)
        writer.name("md")
        markdownListAdapter.toJson(writer, value_.markdown)
        writer.name("editedAt")
        longAdapter.toJson(writer, value_.editedAt)
        writer.name("editedBy")
        simpleUserAdapter.toJson(writer, value_.editedBy)
        writer.name("alias")
        writer.value(value_.senderAlias)
        writer.name("avatar")
        writer.value(value_.avatar)
        writer.name("t")
        messageTypeAdapter.toJson(writer, value_.type)
        writer.name("groupable")
        writer.value(value_.groupable)
        writer.name("parseUrls")
        writer.value(value_.parseUrls)
        writer.name("urls")
        urlListAdapter.toJson(writer, value_.urls)
        writer.name("mentions")
        simpleUserListAdapter.toJson(writer, value_.mentions)
        writer.name("channels")
        simpleRoomListAdapter.toJson(writer, value_.channels)
        writer.name("attachments")
        attachmentListAdapter.toJson(writer, value_.attachments)
        writer.name("pinned")
        writer.value(value_.pinned)
        writer.name("starred")
        simpleUserListAdapter.toJson(writer, value_.starred)
        writer.name("reactions")
        reactionsAdapter.toJson(writer, value_.reactions)
        writer.name("role")
        writer.value(value_.role)
        writer.name("synced")
        writer.value(value_.synced)
        writer.name("unread")
        writer.value(value_.unread)
        writer.name("forwardedFrom")
        simpleUserAdapter.toJson(writer, value_.forwardedFrom)
        writer.name("blocks")
        messagesBlockListAdapter.toJson(writer, value_.blocks)
        writer.name("toReplyId")
        writer.value(value_.toReplyId)
        writer.name("replyFor")
        messagesFieldsAdapter.toJson(writer, value_.replyFor)
        writer.endObject()
    }

    /**
     * Reads the object in one pass, keeping each recognised value in a local variable and, for
     * most properties, a matching Set flag. The flag separates an absent key, which keeps the
     * constructor default, from a key that was present and applied.
     */
    override fun fromJson(reader: JsonReader): Message? {
        if (reader.peek() == JsonReader.Token.NULL) {
            @Suppress("RedundantNullableReturnType")
            return reader.nextNull<Message>()
        }
        reader.beginObject()
        // id, roomId, message and timestamp have no Set flag, so for them a null local means the
        // key was absent or null.
        var id: String? = null
        var roomId: String? = null
        var message: Any? = null
        var timestamp: Long? = null
        var sender: SimpleUser? = null
        var senderSet = false
        var updatedAt: Long? = null
        var updatedAtSet = false
        var markdown: List<Markdown>? = null
        var markdownSet = false
        var editedAt: Long? = null
        var editedAtSet = false
        var editedBy: SimpleUser? = null
        var editedBySet = false
        var senderAlias: String? = null
        var senderAliasSet = false
        var avatar: String? = null
        var avatarSet = false
        var type: MessageType? = null
        var typeSet = false
        // The Booleans start at false only as placeholders; a value is used only when its Set flag
        // is true.
        var groupable = false
        var groupableSet = false
        var parseUrls = false
        var parseUrlsSet = false
        var urls: List<Url>? = null
        var urlsSet = false
        var mentions: List<SimpleUser>? = null
        var mentionsSet = false
        var channels: List<SimpleRoom>? = null
        var channelsSet = false
        var attachments: List<Attachment>? = null
        var attachmentsSet = false
        var pinned = false
        var pinnedSet = false
        var starred: List<SimpleUser>? = null
        var starredSet = false
        var reactions: Reactions? = null
        var reactionsSet = false
        var role: String? = null
        var roleSet = false
        var synced = false
        var syncedSet = false
        var unread: Boolean? = null
        var unreadSet = false
        var forwardedFrom: SimpleUser? = null
        var forwardedFromSet = false
        var blocks: List<MessagesBlock>? = null
        var blocksSet = false
        var toReplyId: String? = null
        var toReplyIdSet = false
        var replyFor: MessagesFields? = null
        var replyForSet = false
        // Keys may come in any order. A repeated key overwrites the earlier value, except that a
        // later null for a key whose null is skipped leaves the earlier value in place.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "_id" is consumed and ignored, so it is treated exactly like a
                // missing "_id" and fails the check after the loop.
                0 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    id = reader.nextString()
                }

                1 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    roomId = reader.nextString()
                }

                // With no flag, a null result and an absent key both fall back to the default
                // through the elvis operator when the result is built.
                2 -> {
                    message = anyAdapter.fromJson(reader)
                }

                // Same rule for timestamp: {"ts":null} keeps the constructor's default timestamp
                // instead of storing null.
                3 -> timestamp = longAdapter.fromJson(reader)
                4 -> {
                    // Properties read through an adapter take its result as is and set the flag
                    // whatever that result is, so an explicit JSON null that the adapter maps to
                    // null overrides the default.
                    sender = simpleUserAdapter.fromJson(reader)
                    senderSet = true
                }

                5 -> {
                    updatedAt = longAdapter.fromJson(reader)
                    updatedAtSet = true
                }

                6 -> {
                    markdown = markdownListAdapter.fromJson(reader)
                    markdownSet = true
                }

                7 -> {
                    editedAt = longAdapter.fromJson(reader)
                    editedAtSet = true
                }

                8 -> {
                    editedBy = simpleUserAdapter.fromJson(reader)
                    editedBySet = true
                }

                // For the nullable strings the null token is skipped but the flag is still set, so
                // {"alias":null} replaces the default with null.
                9 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        senderAlias = reader.nextString()
                    }
                    senderAliasSet = true
                }

                10 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        avatar = reader.nextString()
                    }
                    avatarSet = true
                }

                11 -> {
                    type = messageTypeAdapter.fromJson(reader)
                    typeSet = true
                }

                // For the non-null Booleans a JSON null leaves the flag unset, so
                // {"groupable":null} keeps the default and only true or false replaces it.
                12 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    groupable = reader.nextBoolean()
                    groupableSet = true
                }

                13 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    parseUrls = reader.nextBoolean()
                    parseUrlsSet = true
                }

                14 -> {
                    urls = urlListAdapter.fromJson(reader)
                    urlsSet = true
                }

                15 -> {
                    mentions = simpleUserListAdapter.fromJson(reader)
                    mentionsSet = true
                }

                16 -> {
                    channels = simpleRoomListAdapter.fromJson(reader)
                    channelsSet = true
                }

                17 -> {
                    attachments = attachmentListAdapter.fromJson(reader)
                    attachmentsSet = true
                }

                18 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    pinned = reader.nextBoolean()
                    pinnedSet = true
                }

                19 -> {
                    starred = simpleUserListAdapter.fromJson(reader)
                    starredSet = true
                }

                20 -> {
                    reactions = reactionsAdapter.fromJson(reader)
                    reactionsSet = true
                }

                21 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        role = reader.nextString()
                    }
                    roleSet = true
                }

                22 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    synced = reader.nextBoolean()
                    syncedSet = true
                }

                // unread is a nullable Boolean, so unlike groupable, parseUrls, pinned and synced,
                // a JSON null here sets the flag and stores null.
                23 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        unread = reader.nextBoolean()
                    }
                    unreadSet = true
                }

                24 -> {
                    forwardedFrom = simpleUserAdapter.fromJson(reader)
                    forwardedFromSet = true
                }

                25 -> {
                    blocks = messagesBlockListAdapter.fromJson(reader)
                    blocksSet = true
                }

                26 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        toReplyId = reader.nextString()
                    }
                    toReplyIdSet = true
                }

                27 -> {
                    replyFor = messagesFieldsAdapter.fromJson(reader)
                    replyForSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed; otherwise the next selectName
                    // would land on the leftover value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required names are collected before throwing, so a message lacking both "_id"
        // and "rid" reports both in a single NullPointerException.
        var errorBuilder: StringBuilder? = null
        if (id == null) {
            errorBuilder = errorBuilder.appendNullableError("id")
        }
        if (roomId == null) {
            errorBuilder = errorBuilder.appendNullableError("roomId")
        }
        if (errorBuilder != null) {
            throw NullPointerException(errorBuilder.toString())
        }
        // Build with the constructor defaults, then override only the properties present in the JSON.
        val defaultMessage = Message(id = id!!, roomId = roomId!!)
        // Example: {"_id":"a","rid":"r","pinned":null,"role":null} gives id "a" and roomId "r".
        // pinned keeps its default because its flag was never set, and role becomes null because
        // its flag was. Everything else stays at its default.
        return defaultMessage.copy(
                message = message ?: defaultMessage.message,
                timestamp = timestamp ?: defaultMessage.timestamp,
                sender = if (senderSet) sender else defaultMessage.sender,
                updatedAt = if (updatedAtSet) updatedAt else defaultMessage.updatedAt,
                markdown = if (markdownSet) markdown else defaultMessage.markdown,
                editedAt = if (editedAtSet) editedAt else defaultMessage.editedAt,
                editedBy = if (editedBySet) editedBy else defaultMessage.editedBy,
                senderAlias = if (senderAliasSet) senderAlias else defaultMessage.senderAlias,
                avatar = if (avatarSet) avatar else defaultMessage.avatar,
                type = if (typeSet) type else defaultMessage.type,
                groupable = if (groupableSet) groupable else defaultMessage.groupable,
                parseUrls = if (parseUrlsSet) parseUrls else defaultMessage.parseUrls,
                urls = if (urlsSet) urls else defaultMessage.urls,
                mentions = if (mentionsSet) mentions else defaultMessage.mentions,
                channels = if (channelsSet) channels else defaultMessage.channels,
                attachments = if (attachmentsSet) attachments else defaultMessage.attachments,
                pinned = if (pinnedSet) pinned else defaultMessage.pinned,
                starred = if (starredSet) starred else defaultMessage.starred,
                reactions = if (reactionsSet) reactions else defaultMessage.reactions,
                role = if (roleSet) role else defaultMessage.role,
                synced = if (syncedSet) synced else defaultMessage.synced,
                unread = if (unreadSet) unread else defaultMessage.unread,
                forwardedFrom = if (forwardedFromSet) forwardedFrom else defaultMessage.forwardedFrom,
                blocks = if (blocksSet) blocks else defaultMessage.blocks,
                toReplyId = if (toReplyIdSet) toReplyId else defaultMessage.toReplyId,
                replyFor = if (replyForSet) replyFor else defaultMessage.replyFor
        )
    }
}
