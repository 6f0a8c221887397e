/*
 * Converts a JSON object to and from a Url, delegating its nested meta, headers and parsedUrl
 * values to adapters fetched from the shared Moshi instance. fromJson requires a non-null url and
 * throws a NullPointerException when it is missing or null. Other fields override the defaults of
 * a Url built from url alone only when their key was read. toJson writes the five keys in a fixed
 * order, passing nested values back to the same adapters.
 */
package chat.rocket.core.model.url

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiUrlJsonAdapter(
  moshi: Moshi
) : NamedJsonAdapter<Url>("KotshiJsonAdapter(Url)") {
  /**
   * Looked up once per adapter instance with no qualifier annotations and reused for every nested
   * meta.
   */
  private val metaAdapter: JsonAdapter<Meta> = moshi.adapter(Meta::class.java, Util.NO_ANNOTATIONS, null)

  private val stringStringMapAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(XmlUtils.newParameterizedType(
      MutableMap::class.java, String::class.java, String::class.java))

  private val parsedUrlAdapter: JsonAdapter<ParsedUrl> = moshi.adapter(ParsedUrl::class.java,
      Util.NO_ANNOTATIONS, null)

  override fun fromJson(reader: JsonReader): Url? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<Any>() as Url?
    }
    var url: String? = null
    var meta: Meta? = null
    var headers: Map<String, String>? = null
    var parsedUrl: ParsedUrl? = null
    // ignoreParse starts false only because a Boolean local needs a value; its flag decides
    // whether it is used.
    var ignoreParse: Boolean = false
    var meta_isSet = false
    var headers_isSet = false
    var parsedUrl_isSet = false
    var ignoreParse_isSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // url has no flag because it is required; a null value leaves it null for the check after
        // the loop.
        0 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            url = reader.nextString()
          }
        }
        1 -> {
          meta = metaAdapter.fromJson(reader)
          // The flag is set even when the nested adapter returns null, so an explicit null
          // replaces the default meta.
          meta_isSet = true
        }
        2 -> {
          headers = stringStringMapAdapter.fromJson(reader)
          headers_isSet = true
        }
        3 -> {
          parsedUrl = parsedUrlAdapter.fromJson(reader)
          parsedUrl_isSet = true
        }
        4 -> {
          // Unlike the other fields, a null ignoreParse leaves its flag unset, so
          // {"ignoreParse":null} keeps the constructor default.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            ignoreParse = reader.nextBoolean()
            ignoreParse_isSet = true
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var errorBuilder: StringBuilder? = null
    // For {} or {"url":null} the builder collects "url" and the throw below follows.
    if (url == null) {
      errorBuilder = errorBuilder.appendNullableError("url")
    }
    if (errorBuilder != null) {
      throw NullPointerException(errorBuilder.toString())
    }
    val result = Url(
    url = url!!
    )
    // Properties absent from the JSON keep the constructor defaults
    return result.copy(meta = if (meta_isSet) meta else result.meta,
    headers = if (headers_isSet) headers else result.headers,
    parsedUrl = if (parsedUrl_isSet) parsedUrl else result.parsedUrl,
    ignoreParse = if (ignoreParse_isSet) ignoreParse else result.ignoreParse            )
  }

  override fun toJson(writer: JsonWriter, value: Url?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("url")
    writer.value(value.url)
    writer.name("meta")
    metaAdapter.toJson(writer, value.meta)
    writer.name("headers")
    stringStringMapAdapter.toJson(writer, value.headers)
    writer.name("parsedUrl")
    parsedUrlAdapter.toJson(writer, value.parsedUrl)
    writer.name("ignoreParse")
    // Writes the primitive boolean directly; no nested adapter is needed.
    writer.value(value.ignoreParse)
    writer.endObject()
  }

  companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "meta", "headers", "parsedUrl", "ignoreParse")
  }
}
