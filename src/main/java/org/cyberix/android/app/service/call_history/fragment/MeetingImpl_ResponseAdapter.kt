/*
 * Converts the Meeting fragment and its nested participants between Apollo JSON and Kotlin
 * objects, in both directions. The Meeting adapter reads each field by the index selectName
 * returns and hands the participants array to the Participant adapter, wrapped with obj() and
 * list(). Timestamps travel as ISO-8601 strings parsed into kotlinx Instant. Writing emits every
 * key in a fixed order, null values included. Required fields are asserted non-null only after the
 * read loop, so a response that lacks one throws a NullPointerException at construction.
 */
package org.cyberix.android.app.service.call_history.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import kotlinx.datetime.Instant

public object MeetingImpl_ResponseAdapter {
  public object Participant : Adapter<org.cyberix.android.app.service.call_history.fragment.Meeting.Participant> {
    /**
     * The position of each name is the index selectName returns, so the branches in fromJson
     * depend on this order; reordering the list means renumbering them.
     */
    public val RESPONSE_NAMES: List<String> = listOf("number", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): org.cyberix.android.app.service.call_history.fragment.Meeting.Participant {
      var number: String? = null
      var displayName: String? = null
      // Any selectName result other than 0 or 1 ends the loop, which leaves an absent field at its
      // initial null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> number = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only number is required; a participant without it throws at number!!, while a missing
      // displayName simply stays null.
      return org.cyberix.android.app.service.call_history.fragment.Meeting.Participant(
        number = number!!,
        displayName = displayName
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: org.cyberix.android.app.service.call_history.fragment.Meeting.Participant,
    ) {
      writer.name("number")
      StringAdapter.toJson(writer, customScalarAdapters, value.number)

      // The key is always written; a null displayName goes out as JSON null through the nullable
      // adapter.
      writer.name("displayName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  public object Meeting : Adapter<org.cyberix.android.app.service.call_history.fragment.Meeting> {
    /**
     * Indices 0 to 6 here line up with the when branches below, with __typename at index 6.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "description", "startTime",
        "releaseTime", "participants", "__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): org.cyberix.android.app.service.call_history.fragment.Meeting {
      var id: String? = null
      var name: String? = null
      var description: String? = null
      var startTime: Instant? = null
      var releaseTime: Instant? = null
      var participants: List<org.cyberix.android.app.service.call_history.fragment.Meeting.Participant>? = null
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Instants are carried as their string form
          3 -> startTime = Instant.parse(reader.nextString()!!)
          // A string Instant.parse cannot read makes the whole Meeting read throw rather than
          // leave the field null.
          4 -> releaseTime = Instant.parse(reader.nextString()!!)
          // obj() handles the braces around each participant object and list() handles the
          // enclosing array, so each element passes through Participant.fromJson.
          5 -> participants = Participant.obj().list().fromJson(reader, customScalarAdapters)
          6 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every field except description must have been read; for example, a payload without
      // releaseTime fails at releaseTime!!.
      return org.cyberix.android.app.service.call_history.fragment.Meeting(
        id = id!!,
        name = name!!,
        description = description,
        startTime = startTime!!,
        releaseTime = releaseTime!!,
        participants = participants!!,
        __typename = __typename!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: org.cyberix.android.app.service.call_history.fragment.Meeting,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("startTime")
      // Instant.toString gives the ISO-8601 form that Instant.parse in fromJson reads back, so a
      // written Meeting reads back to an equal value.
      writer.value(value.startTime.toString())

      writer.name("releaseTime")
      writer.value(value.releaseTime.toString())

      writer.name("participants")
      // Writing uses the same obj().list() pairing as reading, so each participant is written as
      // an object inside an array.
      Participant.obj().list().toJson(writer, customScalarAdapters, value.participants)

      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
