/*
 * Converts MessagePayLoad to and from JSON. The string fields are read directly, while the blocks
 * list goes to a Moshi adapter for List<BlockPayload> built from the Moshi passed in. fromJson
 * requires rid, msg and _id to be non-null, and applies blocks only if that name appeared in the
 * input. toJson writes all four properties and delegates blocks to the same list adapter.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types as XmlUtils
import se.ansman.kotshi.KotshiUtils.appendNullableError
import se.ansman.kotshi.NamedJsonAdapter

class KotshiMessagePayLoadJsonAdapter internal constructor(
  moshi: Moshi
) : NamedJsonAdapter<MessagePayLoad>("KotshiJsonAdapter(MessagePayLoad)") {
  /**
   * Built once in the constructor, so the lookup against moshi is not repeated on every read or
   * write.
   */
  private val blockPayloadListAppJsonAdapter: JsonAdapter<List<BlockPayload>> =
      moshi.adapter(XmlUtils.newParameterizedType(List::class.java, BlockPayload::class.java))

  override fun fromJson(reader: JsonReader): MessagePayLoad? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<MessagePayLoad>()
    }
    var _rid: String? = null
    var _msg: String? = null
    var __id: String? = null
    var _blocks: List<BlockPayload>? = null
    // Records whether "blocks" was present at all, since _blocks alone cannot tell an absent name
    // from an explicit null.
    var setBlocks = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(OPTIONS)) {
        0 -> _rid = if (reader.peek() != JsonReader.Token.NULL) {
           reader.nextString()
        } else {
          reader.skipValue()
          null
        }
        1 -> _msg = if (reader.peek() != JsonReader.Token.NULL) {
           reader.nextString()
        } else {
          reader.skipValue()
          null
        }
        2 -> __id = if (reader.peek() != JsonReader.Token.NULL) {
           reader.nextString()
        } else {
          reader.skipValue()
          null
        }
        3 -> {
          // There is no null check here: the list adapter reads the value itself, and whatever it
          // returns is applied below.
          _blocks = blockPayloadListAppJsonAdapter.fromJson(reader)
          setBlocks = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var errorBuilder: StringBuilder? = null
    // The JSON name "_id" is held in __id, and errors use the JSON names, so {"rid":"r"} reports
    // both msg and _id.
    if (_rid == null) {
      errorBuilder = errorBuilder.appendNullableError("rid")
    }
    if (_msg == null) {
      errorBuilder = errorBuilder.appendNullableError("msg")
    }
    if (__id == null) {
      errorBuilder = errorBuilder.appendNullableError("_id")
    }
    if (errorBuilder != null) {
      throw NullPointerException(errorBuilder.toString())
    }
    var result = MessagePayLoad(
        rid = _rid!!,
        msg = _msg!!,
        _id = __id!!
    )
    // With no "blocks" name the constructor's default stays; with the name present, the list
    // adapter's result, null included, replaces it.
    if (setBlocks) {
      result = result.copy(blocks = _blocks)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: MessagePayLoad?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("rid")
    writer.value(value.rid)
    writer.name("msg")
    writer.value(value.msg)
    writer.name("_id")
    writer.value(value._id)
    writer.name("blocks")
    blockPayloadListAppJsonAdapter.toJson(writer, value.blocks)
    writer.endObject()
  }

  companion object {
    private val OPTIONS: JsonReader.Options = JsonReader.Options.of(
      "rid",
      "msg",
      "_id",
      "blocks"
    )
  }
}
