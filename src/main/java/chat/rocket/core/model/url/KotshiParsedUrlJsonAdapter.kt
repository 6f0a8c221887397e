/*
 * Converts a JSON object to and from a ParsedUrl whose seven fields are all strings. fromJson
 * walks the object once, matching keys against the options table and skipping any key not listed
 * there. Each key that appears, even with a null value, raises its flag, and only flagged fields
 * replace the defaults of a no-argument ParsedUrl. No field is required, so an empty object {}
 * succeeds and returns ParsedUrl(). toJson writes the seven keys in one fixed order that differs
 * from no field's reading order, since both follow the same list.
 */
package chat.rocket.core.model.url

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter

class KotshiParsedUrlJsonAdapter : NamedJsonAdapter<ParsedUrl>("KotshiJsonAdapter(ParsedUrl)") {
  override fun fromJson(reader: JsonReader): ParsedUrl? {
    // A top-level JSON null returns null before any object parsing.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<Any>() as ParsedUrl?
    }
    var host: String? = null
    var hash: String? = null
    var pathname: String? = null
    var protocol: String? = null
    var port: String? = null
    var search: String? = null
    var hostname: String? = null
    // Flags record which keys appeared, so {"port":null} overrides a default while an absent port
    // keeps it.
    var host_isSet = false
    var hash_isSet = false
    var pathname_isSet = false
    var protocol_isSet = false
    var port_isSet = false
    var search_isSet = false
    var hostname_isSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // skipValue consumes the null token; the field keeps its null initial value while its
          // flag is still set.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            host = reader.nextString()
          }
          host_isSet = true
        }
        1 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            hash = reader.nextString()
          }
          hash_isSet = true
        }
        2 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            pathname = reader.nextString()
          }
          pathname_isSet = true
        }
        3 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            protocol = reader.nextString()
          }
          protocol_isSet = true
        }
        4 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            // nextString also accepts a JSON number and returns its text, so both "port":8080 and
            // "port":"8080" give "8080".
            port = reader.nextString()
          }
          port_isSet = true
        }
        5 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            search = reader.nextString()
          }
          search_isSet = true
        }
        6 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            hostname = reader.nextString()
          }
          hostname_isSet = true
        }
        -1 -> {
          // Unknown keys are dropped with their values so extra server fields never break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // ParsedUrl() supplies the defaults that unflagged fields keep in the copy below.
    val result = ParsedUrl()
    // Properties absent from the JSON keep the constructor defaults
    return result.copy(host = if (host_isSet) host else result.host,
    hash = if (hash_isSet) hash else result.hash,
    pathname = if (pathname_isSet) pathname else result.pathname,
    protocol = if (protocol_isSet) protocol else result.protocol,
    port = if (port_isSet) port else result.port,
    search = if (search_isSet) search else result.search,
    hostname = if (hostname_isSet) hostname else result.hostname            )
  }

  /**
   * Writes null for a null ParsedUrl; otherwise every field is written under its key, in the same
   * order as the options table.
   */
  override fun toJson(writer: JsonWriter, value: ParsedUrl?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("host")
    writer.value(value.host)
    writer.name("hash")
    writer.value(value.hash)
    writer.name("pathname")
    writer.value(value.pathname)
    writer.name("protocol")
    writer.value(value.protocol)
    writer.name("port")
    writer.value(value.port)
    writer.name("search")
    writer.value(value.search)
    writer.name("hostname")
    writer.value(value.hostname)
    writer.endObject()
  }

  companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("host", "hash", "pathname", "protocol", "port", "search", "hostname")
  }
}
