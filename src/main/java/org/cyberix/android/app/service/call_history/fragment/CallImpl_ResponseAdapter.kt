/*
 * Converts the Call data class to and from Apollo JSON. Neither method opens or closes the object,
 * so the reader and writer must already be inside it. fromJson accepts the twelve fields in any
 * order, collects them into nullable locals and asserts the required ones at the end. toJson emits
 * the same twelve names in the fixed order of RESPONSE_NAMES.
 */
package org.cyberix.android.app.service.call_history.fragment

import com.apollographql.apollo3.adapter.KotlinxInstantAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import kotlinx.datetime.Instant
import org.cyberix.android.app.service.call_history.type.ReleaseReason
import org.cyberix.android.app.service.call_history.type.adapter.ReleaseReason_ResponseAdapter

@Suppress(
  "NAME_SHADOWING",
  "UNUSED_ANONYMOUS_PARAMETER",
  "UNUSED_PARAMETER",
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveRedundantQualifierName",
  "UNUSED_VARIABLE",
  "ClassName",
  "USELESS_CAST",
  "RedundantNullableReturnType",
  "FunctionName",
  "DEPRECATION",
  "UNCHECKED_CAST",
  "LocalVariableName",
  "PlatformExtensionReceiverOfInline",
  "REDUNDANT_ELSE_IN_WHEN",
)
public object CallImpl_ResponseAdapter {
  public object Call : Adapter<org.cyberix.android.app.service.call_history.fragment.Call> {
    /**
     * Each name's position in this list is the index selectName returns, so the when branches in
     * fromJson must keep the same order. Inserting a name shifts every later branch.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "numberA", "displayNameA", "callRecordA",
        "numberB", "displayNameB", "callRecordB", "startTime", "answerTime", "releaseTime",
        "releaseReason", "__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        org.cyberix.android.app.service.call_history.fragment.Call {
      // Every field starts as null so that fields can arrive in any order. A required field still
      // null after the loop fails its !! assertion below with a NullPointerException.
      var _id: String? = null

      var _numberA: String? = null

      var _displayNameA: String? = null

      var _callRecordA: String? = null

      var _numberB: String? = null

      var _displayNameB: String? = null

      var _callRecordB: String? = null

      var _startTime: Instant? = null

      var _answerTime: Instant? = null

      var _releaseTime: Instant? = null

      var _releaseReason: ReleaseReason? = null

      var __typename: String? = null

      while (true) {
        // Any result outside 0..11 leaves the loop through the else branch. For input that starts
        // with numberA and then id, the indices are 1 then 0, so _numberA is filled before _id.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _numberA = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayNameA = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _callRecordA = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _numberB = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _displayNameB = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _callRecordB = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The JSON string is parsed directly as an ISO-8601 instant. A JSON null makes the !!
          // throw, and a malformed string makes Instant.parse throw.
          7 -> _startTime = Instant.parse(reader.nextString()!!)
          // A JSON null yields null here, which is allowed because answerTime is optional in Call.
          8 -> _answerTime =
              KotlinxInstantAdapter.nullable().fromJson(reader, customScalarAdapters)
          9 -> _releaseTime = Instant.parse(reader.nextString()!!)
          10 -> _releaseReason = ReleaseReason_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters)
          11 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Optional fields pass through as null when absent. A response missing id, either number,
      // startTime, releaseTime, releaseReason or __typename cannot produce a Call.
      return org.cyberix.android.app.service.call_history.fragment.Call(
        id = _id!!,
        numberA = _numberA!!,
        displayNameA = _displayNameA,
        callRecordA = _callRecordA,
        numberB = _numberB!!,
        displayNameB = _displayNameB,
        callRecordB = _callRecordB,
        startTime = _startTime!!,
        answerTime = _answerTime,
        releaseTime = _releaseTime!!,
        releaseReason = _releaseReason!!,
        __typename = __typename!!
      )
    }

    /**
     * Writes only name-value pairs, so the caller must begin the JSON object before this call and
     * end it afterwards.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: org.cyberix.android.app.service.call_history.fragment.Call,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("numberA")
      StringAdapter.toJson(writer, customScalarAdapters, value.numberA)

      writer.name("displayNameA")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayNameA)

      writer.name("callRecordA")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.callRecordA)

      writer.name("numberB")
      StringAdapter.toJson(writer, customScalarAdapters, value.numberB)

      writer.name("displayNameB")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayNameB)

      writer.name("callRecordB")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.callRecordB)

      writer.name("startTime")
      // startTime and releaseTime are written through KotlinxInstantAdapter, while fromJson reads
      // these fields with Instant.parse on the raw string.
      KotlinxInstantAdapter.toJson(writer, customScalarAdapters, value.startTime)

      writer.name("answerTime")
      KotlinxInstantAdapter.nullable().toJson(writer, customScalarAdapters,
          value.answerTime)

      writer.name("releaseTime")
      KotlinxInstantAdapter.toJson(writer, customScalarAdapters, value.releaseTime)

      writer.name("releaseReason")
      ReleaseReason_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.releaseReason)

      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
