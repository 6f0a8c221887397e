/*
 * Maps PreviewBody to and from a flat JSON object of query options, using a Moshi List<String>
 * adapter for the except array. Two keys differ from the property names: sortlm holds sortDate and
 * sortstarred holds sortStarred. fromJson starts from a no-argument PreviewBody, so every property
 * has a default. It records each field it reads, plus a flag saying that its key appeared, then
 * copies those values over the default object. No field is required, so an empty object {} decodes
 * to the defaults.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types as XmlUtils
import se.ansman.kotshi.NamedJsonAdapter

class KotshiPreviewBodyJsonAdapter(moshi: Moshi) : NamedJsonAdapter<PreviewBody>("KotshiJsonAdapter(PreviewBody)") {
    companion object {
        /**
         * The order here fixes the indices 0 to 8 matched in fromJson, so renaming or reordering a
         * key means updating the branch with the same index.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("hidenRooms", "alertedOnly", "updatedSince", "sortlm", "sortstarred", "folderId", "offset", "count", "except")
    }

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, String::class.java))

    override fun toJson(writer: JsonWriter, obj: PreviewBody?) {
        if (obj == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("hidenRooms")
        // Each property is written even when null, and the writer's serializeNulls setting decides
        // whether null keys reach the output. Defaults are not reapplied on the way out.
        writer.value(obj.hidenRooms)
        writer.name("alertedOnly")
        writer.value(obj.alertedOnly)
        writer.name("updatedSince")
        writer.value(obj.updatedSince)
        writer.name("sortlm")
        // Serialized under sortlm rather than sortDate, and fromJson reads it back from the same
        // key.
        writer.value(obj.sortDate)
        writer.name("sortstarred")
        writer.value(obj.sortStarred)
        writer.name("folderId")
        writer.value(obj.folderId)
        writer.name("offset")
        writer.value(obj.offset)
        writer.name("count")
        writer.value(obj.count)
        writer.name("except")
        stringListAdapter.toJson(writer, obj.except)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PreviewBody? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        reader.beginObject()
        // Each flag below records that a key was present even when its value was null. This is how
        // an explicit null is told apart from an absent key.
        var hidenRooms_result: String? = null
        var alertedOnly_result: Boolean? = null
        var alertedOnlyIsSet = false
        var updatedSince_result: Int? = null
        var updatedSinceIsSet = false
        var sortDate_result: Int? = null
        var sortDateIsSet = false
        var sortStarred_result: Int? = null
        var sortStarredIsSet = false
        var folderId_result: String? = null
        var folderIdIsSet = false
        var offset_result: Int? = null
        var offsetIsSet = false
        var count_result: Int? = null
        var countIsSet = false
        var except_result: List<String>? = null
        var exceptIsSet = false
        // A repeated key is read again and overwrites the earlier value, so the last occurrence
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        hidenRooms_result = reader.nextString()
                    }
                }
                1 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        alertedOnly_result = reader.nextBoolean()
                    }
                    alertedOnlyIsSet = true
                }
                2 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        // nextInt fails on a fractional or out-of-range number, which aborts the
                        // whole decode.
                        updatedSince_result = reader.nextInt()
                    }
                    updatedSinceIsSet = true
                }
                3 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        sortDate_result = reader.nextInt()
                    }
                    sortDateIsSet = true
                }
                4 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        sortStarred_result = reader.nextInt()
                    }
                    sortStarredIsSet = true
                }
                5 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        folderId_result = reader.nextString()
                    }
                    folderIdIsSet = true
                }
                6 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        offset_result = reader.nextInt()
                    }
                    offsetIsSet = true
                }
                7 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        count_result = reader.nextInt()
                    }
                    countIsSet = true
                }
                8 -> {
                    // The list adapter reads the whole value itself, so this branch needs no peek
                    // for null.
                    except_result = stringListAdapter.fromJson(reader)
                    exceptIsSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Properties not present in the JSON keep the constructor defaults
        val deconstructed = PreviewBody()
        val hidenRooms: String?
        @Suppress("UNCHECKED_CAST")
val _hidenRooms: String?
_hidenRooms = hidenRooms_result
// Uses ?: instead of a flag, so an explicit null falls back to the default just like an absent
// key. For example, {"hidenRooms":null} yields the default hidenRooms, while {"count":null} yields
// count = null.
hidenRooms = _hidenRooms ?: deconstructed.hidenRooms

val alertedOnly: Boolean?
@Suppress("UNCHECKED_CAST")
val _alertedOnly: Boolean?
_alertedOnly = alertedOnly_result
// Choice by flag: if alertedOnly is absent the default is kept, and if it is present as false or
// null the value that was read wins.
alertedOnly = if(alertedOnlyIsSet) _alertedOnly else deconstructed.alertedOnly

val updatedSince: Int?
@Suppress("UNCHECKED_CAST")
val _updatedSince: Int?
_updatedSince = updatedSince_result
updatedSince = if(updatedSinceIsSet) _updatedSince else deconstructed.updatedSince

val sortDate: Int?
@Suppress("UNCHECKED_CAST")
val _sortDate: Int?
_sortDate = sortDate_result
sortDate = if(sortDateIsSet) _sortDate else deconstructed.sortDate

val sortStarred: Int?
@Suppress("UNCHECKED_CAST")
val _sortStarred: Int?
_sortStarred = sortStarred_result
sortStarred = if(sortStarredIsSet) _sortStarred else deconstructed.sortStarred

val folderId: String?
@Suppress("UNCHECKED_CAST")
val _folderId: String?
_folderId = folderId_result
folderId = if(folderIdIsSet) _folderId else deconstructed.folderId

val offset: Int?
@Suppress("UNCHECKED_CAST")
val _offset: Int?
_offset = offset_result
offset = if(offsetIsSet) _offset else deconstructed.offset

val count: Int?
@Suppress("UNCHECKED_CAST")
val _count: Int?
_count = count_result
count = if(countIsSet) _count else deconstructed.count

// except follows the same flag rule, so "except":null clears a default list.
val except: List<String>?
except = if(exceptIsSet) except_result else deconstructed.except

// copy replaces all nine properties, so the default object supplies values only for keys that
// never appeared and for a null hidenRooms.
return deconstructed.copy(
            hidenRooms = hidenRooms,
            alertedOnly = alertedOnly,
            updatedSince = updatedSince,
            sortDate = sortDate,
            sortStarred = sortStarred,
            folderId = folderId,
            offset = offset,
            count = count,
            except = except
        )
    }
}
