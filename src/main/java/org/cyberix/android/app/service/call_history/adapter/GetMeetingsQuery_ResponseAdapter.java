/*
 * Converts the JSON response of the meetings query into GetMeetingsQuery.Data and back. Data
 * handles the top-level object and passes each element of the "meetings" array to Meeting through
 * a list adapter that wraps a buffered object adapter. Meeting reads __typename and id itself,
 * then rewinds the reader so the shared meeting fragment adapter can read the same object again in
 * full. The nested adapters are stateless singletons reached through INSTANCE. Opening and closing
 * each JSON object is left to the caller or to the wrapping ObjectAdapter.
 */
package org.cyberix.android.app.service.call_history.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.ArrayList;
import java.util.List;


import org.cyberix.android.app.service.call_history.GetMeetingsQuery;
import org.cyberix.android.app.service.call_history.fragment.MeetingImpl_ResponseAdapter;
import org.jetbrains.annotations.NotNull;

/**
 * Holder for the nested adapters; the private constructor leaves INSTANCE as its only instance.
 */
public final class GetMeetingsQuery_ResponseAdapter {
   public static final int $stable = 0;
   @NotNull
   public static final GetMeetingsQuery_ResponseAdapter INSTANCE = new GetMeetingsQuery_ResponseAdapter();

   private GetMeetingsQuery_ResponseAdapter() {
   }

   public static final class Data implements Adapter<GetMeetingsQuery.Data> {
      public static final int $stable = 8;
      @NotNull
      public static final Data INSTANCE = new Data();
      @NotNull
      private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("meetings");

      private Data() {
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      @Override
      public GetMeetingsQuery.Data fromJson(JsonReader reader, CustomScalarAdapters adapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         List meetings = null;
         // The loop runs while the next matched field is "meetings", and any other result from
         // selectName ends it. A repeated "meetings" key replaces the earlier list.
         while (reader.selectName(RESPONSE_NAMES) == 0) {
            // The object adapter is buffered so that Meeting.fromJson can rewind within each
            // element.
            meetings = new ListAdapter<>(new ObjectAdapter<>(Meeting.INSTANCE, true)).fromJson(reader, adapters);
         }
         // Throws NullPointerException when the response had no "meetings" field. An empty array
         // passes and gives an empty list.
         Intrinsics.checkNotNull(meetings);
         return new GetMeetingsQuery.Data(meetings);
      }

      public void toJson(JsonWriter writer, CustomScalarAdapters adapters, GetMeetingsQuery.Data data) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(data, "value");
         // Writes only the field name and its value; the caller opens and closes the object.
         writer.name("meetings");
         new ListAdapter<>(new ObjectAdapter<>(Meeting.INSTANCE, true)).toJson(writer, adapters, data.getMeetings());
      }
   }

   public static final class Meeting implements Adapter<GetMeetingsQuery.Meeting> {
      public static final int $stable = 8;
      @NotNull
      public static final org.cyberix.android.app.service.call_history.adapter.GetMeetingsQuery_ResponseAdapter.Meeting INSTANCE = new org.cyberix.android.app.service.call_history.adapter.GetMeetingsQuery_ResponseAdapter.Meeting();
      @NotNull
      private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"__typename", "id"});

      private Meeting() {
         super();
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      @Override
      public GetMeetingsQuery.Meeting fromJson(JsonReader reader, CustomScalarAdapters adapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         String typename = null;
         String id = null;
         while (true) {
            // Index 0 means __typename and index 1 means id, so the two may arrive in either
            // order. Any other value leaves the loop through the fragment branch.
            int selectName = reader.selectName(RESPONSE_NAMES);
            if (selectName != 0) {
               if (selectName != 1) {
                  // The remaining fields belong to the fragment, which reads the object again from the start
                  reader.rewind();
                  org.cyberix.android.app.service.call_history.fragment.Meeting meeting = MeetingImpl_ResponseAdapter.Meeting.INSTANCE.fromJson(reader,
                        adapters);
                  // These checks run only after the fragment read. A missing __typename or id
                  // therefore throws NullPointerException even when the fragment itself parsed.
                  Intrinsics.checkNotNull(typename);
                  Intrinsics.checkNotNull(id);
                  return new GetMeetingsQuery.Meeting(typename, id, meeting);
               }
               id = (String) Adapters.StringAdapter.fromJson(reader, adapters);
               continue;
            }
            typename = (String) Adapters.StringAdapter.fromJson(reader, adapters);
         }
      }

      public void toJson(JsonWriter writer, CustomScalarAdapters adapters, GetMeetingsQuery.Meeting meeting) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(meeting, "value");
         writer.name("__typename");
         Adapter<String> stringAdapter = Adapters.StringAdapter;
         stringAdapter.toJson(writer, adapters, meeting.get__typename());
         writer.name("id");
         stringAdapter.toJson(writer, adapters, meeting.getId());
         // The fragment adapter writes its own fields into the same object, after __typename and
         // id, without opening a nested object.
         MeetingImpl_ResponseAdapter.Meeting.INSTANCE.toJson(writer, adapters, meeting.getMeeting());
      }
   }
}
