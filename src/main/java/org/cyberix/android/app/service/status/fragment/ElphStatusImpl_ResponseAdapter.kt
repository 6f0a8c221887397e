/*
 * Converts the ElphStatus fragment to and from Apollo JSON. The outer adapter reads the four
 * listed fields in any order. It hands the status enum to its own adapter and the nested
 * additionalStatus object to AdditionalStatus, which is wrapped by obj(true). AdditionalStatus
 * reads __typename, rewinds the same object and passes it to the AdditionalElphStatus fragment
 * adapter. Writing mirrors this, with the fragment's fields placed flat beside __typename.
 */
package org.cyberix.android.app.service.status.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import kotlinx.datetime.Instant
import org.cyberix.android.app.service.status.type.ElphUserStatusEnum
import org.cyberix.android.app.service.status.type.adapter.ElphUserStatusEnum_ResponseAdapter

object ElphStatusImpl_ResponseAdapter {
  object ElphStatus : Adapter<org.cyberix.android.app.service.status.fragment.ElphStatus> {
    /**
     * selectName returns a position in this list, so the order must match the branches of the when
     * in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("status", "additionalStatus", "lastActivity", "userId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): org.cyberix.android.app.service.status.fragment.ElphStatus {
      var status: ElphUserStatusEnum? = null
      var additionalStatus: org.cyberix.android.app.service.status.fragment.ElphStatus.AdditionalStatus? = null
      var lastActivity: Instant? = null
      var userId: String? = null
      // Fields may arrive in any order, and each listed name fills its slot. The loop stops once
      // selectName gives no index from the list.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> status = ElphUserStatusEnum_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters)
          // obj(true) reads the nested object buffered and handles its braces, which is what lets
          // AdditionalStatus rewind over it.
          1 -> additionalStatus = AdditionalStatus.obj(true).fromJson(reader, customScalarAdapters)
          // Parses ISO-8601 text. toJson writes Instant.toString in that same form, so values
          // round-trip.
          2 -> lastActivity = Instant.parse(reader.nextString()!!)
          3 -> userId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All four fields are required. Any one missing from the response makes its !! throw
      // NullPointerException.
      return org.cyberix.android.app.service.status.fragment.ElphStatus(
        status = status!!,
        additionalStatus = additionalStatus!!,
        lastActivity = lastActivity!!,
        userId = userId!!
      )
    }

    /**
     * Writes only names and values, in RESPONSE_NAMES order. Opening and closing the object is
     * left to the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: org.cyberix.android.app.service.status.fragment.ElphStatus) {
      writer.name("status")
      ElphUserStatusEnum_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.status)

      writer.name("additionalStatus")
      AdditionalStatus.obj(true).toJson(writer, customScalarAdapters, value.additionalStatus)

      writer.name("lastActivity")
      writer.value(value.lastActivity.toString())

      writer.name("userId")
      StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    }
  }

  object AdditionalStatus : Adapter<org.cyberix.android.app.service.status.fragment.ElphStatus.AdditionalStatus> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): org.cyberix.android.app.service.status.fragment.ElphStatus.AdditionalStatus {
      // Only __typename is matched here, and the fragment's own fields are read after the rewind
      // below.
      var opertaion_typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> opertaion_typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      var additionalElphStatus: org.cyberix.android.app.service.status.fragment.AdditionalElphStatus? = null
      // Re-read the same object to parse the fragment fields
      reader.rewind()
      additionalElphStatus = AdditionalElphStatusImpl_ResponseAdapter.AdditionalElphStatus.INSTANCE.fromJson(reader, customScalarAdapters)
      return org.cyberix.android.app.service.status.fragment.ElphStatus.AdditionalStatus(
        __typename = opertaion_typename!!,
        additionalElphStatus = additionalElphStatus!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: org.cyberix.android.app.service.status.fragment.ElphStatus.AdditionalStatus) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the same object as __typename with no nested name, matching
      // how fromJson reads both from one object.
      AdditionalElphStatusImpl_ResponseAdapter.AdditionalElphStatus.INSTANCE.toJson(writer, customScalarAdapters, value.additionalElphStatus)
    }
  }

}
