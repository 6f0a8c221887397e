/*
 * Converts GetNewMeetingsSubscription events between JSON and their data classes. Data reads the
 * meetingAdded field and passes that object to MeetingAdded. MeetingAdded takes __typename and id,
 * then rewinds so that MeetingImpl_ResponseAdapter.Meeting parses the same object again. Writing
 * emits __typename, id and then the meeting fields, all flat in one object.
 */
package org.cyberix.android.app.service.call_history.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import org.cyberix.android.app.service.call_history.GetNewMeetingsSubscription
import org.cyberix.android.app.service.call_history.fragment.MeetingImpl_ResponseAdapter

/** Response adapters of GetNewMeetingsSubscription: the root field, and the fragment spread on it. */
object GetNewMeetingsSubscription_ResponseAdapter {
  object Data : Adapter<GetNewMeetingsSubscription.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetNewMeetingsSubscription.Data {
      var meetingAdded: GetNewMeetingsSubscription.MeetingAdded? = null
      // The loop ends at the first name other than meetingAdded or at the object's end. A repeated
      // key keeps its last value.
      while (reader.selectName(listOf("meetingAdded")) == 0) {
        // obj(true) buffers the object so that MeetingAdded can rewind over it.
        meetingAdded = MeetingAdded.obj(true).fromJson(reader, customScalarAdapters)
      }
      // An event without meetingAdded throws a NullPointerException.
      return GetNewMeetingsSubscription.Data(meetingAdded!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetNewMeetingsSubscription.Data) {
      writer.name("meetingAdded")
      MeetingAdded.obj(true).toJson(writer, customScalarAdapters, value.meetingAdded)
    }
  }

  object MeetingAdded : Adapter<GetNewMeetingsSubscription.MeetingAdded> {
    /**
     * Each index in this list is also the slot in values: 0 is __typename and 1 is id.
     */
    private val RESPONSE_NAMES = listOf("__typename", "id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetNewMeetingsSubscription.MeetingAdded {
      val values = arrayOfNulls<String>(RESPONSE_NAMES.size)
      while (true) {
        val index = reader.selectName(RESPONSE_NAMES)
        // A negative index means a name outside RESPONSE_NAMES, or the end of the object.
        if (index < 0) break
        values[index] = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // the fragment is read again from the start of the same object
      reader.rewind()
      val meeting = MeetingImpl_ResponseAdapter.Meeting.fromJson(reader, customScalarAdapters)
      // Both __typename and id are required, so a missing one throws here.
      return GetNewMeetingsSubscription.MeetingAdded(values[0]!!, values[1]!!, meeting)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetNewMeetingsSubscription.MeetingAdded) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      // The fragment's fields follow id inside the same object, with no name of their own.
      MeetingImpl_ResponseAdapter.Meeting.toJson(writer, customScalarAdapters, value.meeting)
    }
  }
}
