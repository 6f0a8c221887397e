package org.cyberix.android.app.service.call_history.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;

import org.cyberix.android.app.service.call_history.GetMeetingQuery;
import org.cyberix.android.app.service.call_history.fragment.MeetingImpl_ResponseAdapter;

/**
 * Adapters for the GetMeetingQuery response: Data with an optional meeting, and Meeting with its
 * fragment fields.
 */
public final class GetMeetingQuery_ResponseAdapter {
    public static final GetMeetingQuery_ResponseAdapter INSTANCE = new GetMeetingQuery_ResponseAdapter();

    private GetMeetingQuery_ResponseAdapter() { }

    public static final int $stable = 0;

    public static final class Data implements Adapter {
        public static final Data INSTANCE = new Data();

        private static final List<String> RESPONSE_NAMES = ExceptionsKt.listOf("meeting");

        public static final int $stable = 8;

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final Object value) {
            toJson(writer, customScalarAdapters, (GetMeetingQuery.Data) value);
        }

        @Override
        public GetMeetingQuery.Data fromJson(final JsonReader reader, final CustomScalarAdapters customScalarAdapters) {
            ResultKt.checkNotNullParameter("reader", reader);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);

            GetMeetingQuery.Meeting meeting = null;

            // meeting is nullable and nothing checks it afterwards. A missing key and an explicit
            // null both give a Data with a null meeting.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // The true flag buffers the object, so Meeting.fromJson can rewind it.
                meeting = (GetMeetingQuery.Meeting) Adapters._nullable(
                        Adapters._obj(Meeting.INSTANCE, true)
                ).fromJson(reader, customScalarAdapters);
            }

            return new GetMeetingQuery.Data(
                    meeting
            );
        }

        public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final GetMeetingQuery.Data value) {
            ResultKt.checkNotNullParameter("writer", writer);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            ResultKt.checkNotNullParameter("value", value);

            writer.name("meeting");
            Adapters._nullable(
                    Adapters._obj(Meeting.INSTANCE, true)
            ).toJson(writer, customScalarAdapters, value.getMeeting());
        }

        private Data() { }
    }

    /**
     * Reads __typename and id directly, then hands the whole object to the Meeting fragment
     * adapter.
     */
    public static final class Meeting implements Adapter {
        public static final Meeting INSTANCE = new Meeting();

        /**
         * Indices 0 and 1 select the switch cases below, so this order must match them.
         */
        private static final List<String> RESPONSE_NAMES = ExceptionsKt.listOf("__typename", "id");

        public static final int $stable = 8;

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final Object value) {
            toJson(writer, customScalarAdapters, (GetMeetingQuery.Meeting) value);
        }

        @Override
        public GetMeetingQuery.Meeting fromJson(final JsonReader reader, final CustomScalarAdapters customScalarAdapters) {
            ResultKt.checkNotNullParameter("reader", reader);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);

            String typename = null;
            String id = null;

            while (true) {
                switch (reader.selectName(RESPONSE_NAMES)) {
                    case 0: typename = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
                    case 1: id = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
                    // Rewinding lets MeetingImpl read the object from its first field, including
                    // the fields already consumed here.
                    default: reader.rewind();

                        // The fully qualified name is needed because the nested Meeting adapter
                        // class hides the fragment type's simple name.
                        org.cyberix.android.app.service.call_history.fragment.Meeting meeting = MeetingImpl_ResponseAdapter.Meeting.INSTANCE.fromJson(reader, customScalarAdapters);

                        // These checks run after the fragment parse. A missing __typename or id
                        // surfaces only after it.
                        ResultKt.checkNotNull(typename);
                        ResultKt.checkNotNull(id);

                        return new GetMeetingQuery.Meeting(
                                typename,
                                id,
                                meeting
                        );
                }
            }
        }

        public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final GetMeetingQuery.Meeting value) {
            ResultKt.checkNotNullParameter("writer", writer);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            ResultKt.checkNotNullParameter("value", value);

            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            writer.name("id");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getId());

            // Fragment fields are written flat into the same object, after __typename and id.
            MeetingImpl_ResponseAdapter.Meeting.INSTANCE.toJson(writer, customScalarAdapters, value.getMeeting());
        }

        private Meeting() { }
    }
}
