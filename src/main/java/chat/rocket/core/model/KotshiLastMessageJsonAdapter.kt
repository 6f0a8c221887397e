/*
 * Converts between a JSON object and a LastMessage. It reads the message fields by key and writes
 * them back under the same keys. fromJson matches keys through the shared `options` table and
 * hands nested values to the adapters that `init` looks up from Moshi. `_id`, `rid` and `ts` go
 * straight into the LastMessage constructor. Every other field is applied through `copy` only when
 * its key appeared, so absent keys keep the constructor defaults. toJson always writes all
 * seventeen keys, in the same order as `options`.
 */
package chat.rocket.core.model

import chat.rocket.common.model.SimpleUser
import chat.rocket.core.model.attachment.Attachment
import chat.rocket.core.model.markdown.Markdown
import chat.rocket.core.model.message.MessagesBlock
import chat.rocket.core.model.url.Url
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types as XmlUtils
import se.ansman.kotshi.NamedJsonAdapter

class KotshiLastMessageJsonAdapter(moshi: Moshi) :
    NamedJsonAdapter<LastMessage>("KotshiJsonAdapter(LastMessage)") {
    /**
     * "msg" is read as Any?, so it holds whatever Moshi's built-in Object adapter yields for that
     * JSON value: a string, number, boolean, map, list or null.
     */
    private val anyAdapter: JsonAdapter<Any?>
    /**
     * Looked up for the boxed Long type with no qualifier annotation, and shared by "ts" and
     * "_updatedAt" when reading and writing.
     */
    private val iSO8601DateLongAdapter_: JsonAdapter<Long?>
    private val simpleUserAdapter: JsonAdapter<SimpleUser>
    /**
     * The list adapters come from List<X> parameterized types built in init, and are typed
     * nullable to match the nullable LastMessage fields.
     */
    private val markdownListAdapter: JsonAdapter<List<Markdown>?>
    private val attachmentListAdapter: JsonAdapter<List<Attachment>?>
    private val messageFileListAdapter: JsonAdapter<List<MessageFile>?>
    private val messageFileAdapter: JsonAdapter<MessageFile>
    private val messageTypeAdapter: JsonAdapter<MessageType>
    private val messagesBlockListAdapter: JsonAdapter<List<MessagesBlock>?>
    private val urlListAdapter: JsonAdapter<List<Url>?>
    private val simpleUserListAdapter: JsonAdapter<List<SimpleUser>?>
    private val stringListAdapter: JsonAdapter<List<String>?>
    override fun fromJson(reader: JsonReader): LastMessage? {
        // A JSON null token is consumed and yields a null LastMessage rather than an object with
        // default fields.
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        var _id: String? = null
        var rid: String? = null
        var msg: Any? = null
        var ts: Long? = null
        var u: SimpleUser? = null
        var md: List<Markdown>? = null
        var attachments: List<Attachment>? = null
        var files: List<MessageFile>? = null
        var file: MessageFile? = null
        var unread: Boolean? = null
        var groupable: Boolean? = null
        var t: MessageType? = null
        var blocks: List<MessagesBlock>? = null
        var _updatedAt: Long? = null
        var urls: List<Url>? = null
        var mentions: List<SimpleUser>? = null
        var channels: List<String>? = null
        // The _set flags record whether a key appeared, so a field that was present but null can
        // be told apart from one that was missing.
        var msg_set = false
        var u_set = false
        var md_set = false
        var attachments_set = false
        var files_set = false
        var file_set = false
        var unread_set = false
        var groupable_set = false
        var t_set = false
        var blocks_set = false
        var _updatedAt_set = false
        var urls_set = false
        var mentions_set = false
        var channels_set = false
        while (reader.hasNext()) {
            // selectName returns the key's position in `options`, so each branch number must match
            // that order; for example "_updatedAt" is at position 13.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is skipped, so the value stays null, the same as when the
                    // key is absent.
                    if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else _id = reader.nextString()
                }
                1 -> {
                    if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else rid = reader.nextString()
                }
                2 -> {
                    msg = anyAdapter.fromJson(reader)
                    msg_set = true
                }
                3 -> {
                    // "ts" has no _set flag because it is always passed to the constructor; a
                    // missing key passes null.
                    ts = iSO8601DateLongAdapter_.fromJson(reader)
                }
                4 -> {
                    u = simpleUserAdapter.fromJson(reader)
                    u_set = true
                }
                5 -> {
                    md = markdownListAdapter.fromJson(reader)
                    md_set = true
                }
                6 -> {
                    attachments = attachmentListAdapter.fromJson(reader)
                    attachments_set = true
                }
                7 -> {
                    files = messageFileListAdapter.fromJson(reader)
                    files_set = true
                }
                8 -> {
                    file = messageFileAdapter.fromJson(reader)
                    file_set = true
                }
                9 -> {
                    // The flag is set even when a JSON null was skipped, so copy then receives
                    // null for unread instead of the constructor default.
                    if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else unread = reader.nextBoolean()
                    unread_set = true
                }
                10 -> {
                    if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else groupable = reader.nextBoolean()
                    groupable_set = true
                }
                11 -> {
                    t = messageTypeAdapter.fromJson(reader)
                    t_set = true
                }
                12 -> {
                    blocks = messagesBlockListAdapter.fromJson(reader)
                    blocks_set = true
                }
                13 -> {
                    _updatedAt = iSO8601DateLongAdapter_.fromJson(reader)
                    _updatedAt_set = true
                }
                14 -> {
                    urls = urlListAdapter.fromJson(reader)
                    urls_set = true
                }
                15 -> {
                    mentions = simpleUserListAdapter.fromJson(reader)
                    mentions_set = true
                }
                16 -> {
                    channels = stringListAdapter.fromJson(reader)
                    channels_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader is left just after this object for whatever
        // adapter called this one.
        reader.endObject()
        // Fields that were absent from the JSON keep the constructor defaults
        val result = LastMessage(id = _id, roomId = rid, timestamp = ts)
        // For input such as {"_id":"a","rid":"r","msg":"hi"}, only msg_set is true, so only
        // `message` is replaced and every other field keeps the value from `result`.
        return result.copy(
            message = if (msg_set) msg else result.message,
            sender = if (u_set) u else result.sender,
            markdown = if (md_set) md else result.markdown,
            attachments = if (attachments_set) attachments else result.attachments,
            files = if (files_set) files else result.files,
            file = if (file_set) file else result.file,
            unread = if (unread_set) unread else result.unread,
            groupable = if (groupable_set) groupable else result.groupable,
            type = if (t_set) t else result.type,
            blocks = if (blocks_set) blocks else result.blocks,
            updatedAt = if (_updatedAt_set) _updatedAt else result.updatedAt,
            urls = if (urls_set) urls else result.urls,
            mentions = if (mentions_set) mentions else result.mentions,
            roomChannels = if (channels_set) channels else result.roomChannels
        )
    }

    /**
     * Writes every key even when its value is null; the adapters and value() emit a JSON null, and
     * the writer's own settings decide whether null names are kept.
     */
    override fun toJson(writer: JsonWriter, LastMessage: LastMessage?) {
        if (LastMessage == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // value() takes String? here, so a null id or roomId is written as null.
        writer.name("_id").value(LastMessage.id)
        writer.name("rid").value(LastMessage.roomId)
        writer.name("msg")
        anyAdapter.toJson(writer, LastMessage.message)
        writer.name("ts")
        iSO8601DateLongAdapter_.toJson(writer, LastMessage.timestamp)
        writer.name("u")
        simpleUserAdapter.toJson(writer, LastMessage.sender)
        writer.name("md")
        markdownListAdapter.toJson(writer, LastMessage.markdown)
        writer.name("attachments")
        attachmentListAdapter.toJson(writer, LastMessage.attachments)
        writer.name("files")
        messageFileListAdapter.toJson(writer, LastMessage.files)
        writer.name("file")
        messageFileAdapter.toJson(writer, LastMessage.file)
        writer.name("unread").value(LastMessage.unread)
        writer.name("groupable").value(LastMessage.groupable)
        writer.name("t")
        messageTypeAdapter.toJson(writer, LastMessage.type)
        writer.name("blocks")
        messagesBlockListAdapter.toJson(writer, LastMessage.blocks)
        writer.name("_updatedAt")
        iSO8601DateLongAdapter_.toJson(writer, LastMessage.updatedAt)
        writer.name("urls")
        urlListAdapter.toJson(writer, LastMessage.urls)
        writer.name("mentions")
        simpleUserListAdapter.toJson(writer, LastMessage.mentions)
        writer.name("channels")
        stringListAdapter.toJson(writer, LastMessage.roomChannels)
        writer.endObject()
    }

    companion object {
        /**
         * The order here is the contract for the numbered branches in fromJson, so adding or
         * reordering a key means renumbering those branches.
         */
        private val options: JsonReader.Options = JsonReader.Options.of(
            "_id", "rid", "msg", "ts", "u", "md", "attachments", "files",
            "file", "unread", "groupable", "t", "blocks", "_updatedAt", "urls", "mentions", "channels"
        )
    }

    init {
        // Adapters are resolved once per instance from the given Moshi, so custom adapters
        // registered there for SimpleUser, MessageType and similar types are used for nested
        // values.
        anyAdapter = moshi.adapter(
            Any::class.java,
            Util.NO_ANNOTATIONS, null
        )
        iSO8601DateLongAdapter_ = moshi.adapter(
            Long::class.javaObjectType
        )
        simpleUserAdapter = moshi.adapter(
            SimpleUser::class.java,
            Util.NO_ANNOTATIONS, null
        )
        markdownListAdapter =
            moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, Markdown::class.java))
        attachmentListAdapter =
            moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, Attachment::class.java))
        messageFileListAdapter =
            moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, MessageFile::class.java))
        messageFileAdapter = moshi.adapter(
            MessageFile::class.java,
            Util.NO_ANNOTATIONS, null
        )
        messageTypeAdapter = moshi.adapter(
            MessageType::class.java,
            Util.NO_ANNOTATIONS, null
        )
        messagesBlockListAdapter =
            moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, MessagesBlock::class.java))
        urlListAdapter =
            moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, Url::class.java))
        simpleUserListAdapter =
            moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, SimpleUser::class.java))
        stringListAdapter =
            moshi.adapter(XmlUtils.newParameterizedType(MutableList::class.java, String::class.java))
    }
}
