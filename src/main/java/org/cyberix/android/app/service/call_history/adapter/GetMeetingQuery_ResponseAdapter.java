/*
 * Maps the response of the meeting query between JSON and GetMeetingQuery objects. Data reads the
 * optional "meeting" object. When it is present, Meeting reads its "__typename" and "id", rewinds
 * the buffered reader and lets MeetingImpl_ResponseAdapter.Meeting read the Meeting fragment from
 * the same object. Writing follows the same path in reverse, putting the fragment's keys next to
 * "__typename" and "id" in one object.
 */
package org.cyberix.android.app.service.call_history.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.List;


import org.cyberix.android.app.service.call_history.GetMeetingQuery;
import org.cyberix.android.app.service.call_history.fragment.MeetingImpl_ResponseAdapter;

public final class GetMeetingQuery_ResponseAdapter {
    public static final GetMeetingQuery_ResponseAdapter INSTANCE = new GetMeetingQuery_ResponseAdapter();

    private GetMeetingQuery_ResponseAdapter() { }

    public static final int $stable = 0;

    public static final class Data implements Adapter<GetMeetingQuery.Data> {
        public static final Data INSTANCE = new Data();

        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("meeting");

        public static final int $stable = 8;

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public GetMeetingQuery.Data fromJson(final JsonReader reader, final CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");

            // Unlike the history list, "meeting" is nullable: a missing key or a JSON null leaves
            // it null and Data is still built, with no check after the loop.
            GetMeetingQuery.Meeting meeting = null;

            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // Buffering is turned on so Meeting.fromJson can rewind within this object;
                // NullableAdapter returns null for a JSON null before the object adapter is
                // reached.
                meeting = (GetMeetingQuery.Meeting) new NullableAdapter<>(new ObjectAdapter<>(Meeting.INSTANCE, true)).fromJson(reader, customScalarAdapters);
            }

            return new GetMeetingQuery.Data(
                    meeting
            );
        }

        public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final GetMeetingQuery.Data value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");

            writer.name("meeting");
            // A null meeting is written as JSON null by NullableAdapter.
            new NullableAdapter<>(new ObjectAdapter<>(Meeting.INSTANCE, true)).toJson(writer, customScalarAdapters, value.getMeeting());
        }

        private Data() { }
    }

    public static final class Meeting implements Adapter<GetMeetingQuery.Meeting> {
        public static final Meeting INSTANCE = new Meeting();

        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("__typename", "id");

        public static final int $stable = 8;

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public GetMeetingQuery.Meeting fromJson(final JsonReader reader, final CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");

            String typename = null;
            String id = null;

            // Reads "__typename" (index 0) and "id" (index 1) until selectName returns anything
            // else, then rewinds so the fragment adapter sees the whole object, including the two
            // keys already read.
            while (true) {
                switch (reader.selectName(RESPONSE_NAMES)) {
                    case 0: typename = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
                    case 1: id = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
                    default: reader.rewind();

                        // Fully qualified because the simple name Meeting here refers to this
                        // adapter class.
                        org.cyberix.android.app.service.call_history.fragment.Meeting meeting = MeetingImpl_ResponseAdapter.Meeting.INSTANCE.fromJson(reader, customScalarAdapters);

                        // Both keys are required: a missing one makes these checks throw
                        // NullPointerException after the fragment has been parsed.
                        Intrinsics.checkNotNull(typename);
                        Intrinsics.checkNotNull(id);

                        return new GetMeetingQuery.Meeting(
                                typename,
                                id,
                                meeting
                        );
                }
            }
        }

        public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final GetMeetingQuery.Meeting value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");

            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            writer.name("id");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getId());

            // Fragment keys are written into the same object right after "id".
            MeetingImpl_ResponseAdapter.Meeting.INSTANCE.toJson(writer, customScalarAdapters, value.getMeeting());
        }

        private Meeting() { }
    }
}
