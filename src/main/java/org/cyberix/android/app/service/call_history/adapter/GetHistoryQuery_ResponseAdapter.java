/*
 * Converts the JSON result of the history query to and from GetHistoryQuery objects through
 * Apollo's Adapter interface, each adapter being a stateless INSTANCE singleton. Data reads the
 * required "history" array and passes every element to History. History reads "__typename" and,
 * when it names FinishedCall or FinishedMeeting, rewinds the reader to the start of that element
 * and hands it to OnFinishedCall or OnFinishedMeeting. Those two read "__typename" and "id",
 * rewind once more and let the Call or Meeting fragment adapter read the remaining fields from the
 * same object. Each rewind depends on the element being buffered by the ObjectAdapter that Data
 * wraps around History.
 */
package org.cyberix.android.app.service.call_history.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.BooleanExpressions;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.List;


import org.cyberix.android.app.service.call_history.GetHistoryQuery;
import org.cyberix.android.app.service.call_history.fragment.Call;
import org.cyberix.android.app.service.call_history.fragment.CallImpl_ResponseAdapter;
import org.cyberix.android.app.service.call_history.fragment.Meeting;
import org.cyberix.android.app.service.call_history.fragment.MeetingImpl_ResponseAdapter;

public final class GetHistoryQuery_ResponseAdapter {
    public static final GetHistoryQuery_ResponseAdapter INSTANCE = new GetHistoryQuery_ResponseAdapter();

    private GetHistoryQuery_ResponseAdapter() { }

    public static final int $stable = 0;

    public static final class Data implements Adapter<GetHistoryQuery.Data> {
        public static final Data INSTANCE = new Data();

        /**
         * reader.selectName returns the index of the next key it finds in this list, so 0 means
         * "history"; the loop below ends as soon as it returns anything else.
         */
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("history");

        public static final int $stable = 8;

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public GetHistoryQuery.Data fromJson(final JsonReader reader, final CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");

            // Stays null if the response has no "history" key, in which case the check after the
            // loop throws a NullPointerException instead of building Data with a missing list.
            List<GetHistoryQuery.History> history = null;

            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // Each list element is read through ObjectAdapter with buffering on, which is what
                // lets History and the fragment adapters rewind to the start of that element.
                history = new ListAdapter<>(new ObjectAdapter<>(History.INSTANCE, true)).fromJson(reader, customScalarAdapters);
            }

            Intrinsics.checkNotNull(history);

            return new GetHistoryQuery.Data(
                    history
            );
        }

        public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final GetHistoryQuery.Data value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");

            // Writes only the key and the list; opening and closing the enclosing object is left
            // to the caller, and each element again goes through History.
            writer.name("history");
            new ListAdapter<>(new ObjectAdapter<>(History.INSTANCE, true)).toJson(writer, customScalarAdapters, value.getHistory());
        }

        private Data() { }
    }

    public static final class History implements Adapter<GetHistoryQuery.History> {
        public static final History INSTANCE = new History();

        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("__typename");

        public static final int $stable = 8;

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public GetHistoryQuery.History fromJson(final JsonReader reader, final CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");

            // Only "__typename" is selected here; a missing typename is fatal because it alone
            // decides which fragment adapters run below.
            String typename = null;
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                typename = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }

            if (typename == null) {
                throw new IllegalStateException("__typename was not found".toString());
            }

            // Each fragment is read again from the start when the typename matches it
            GetHistoryQuery.OnFinishedCall onFinishedCall;
            // possibleTypes holds one name, so this is true only when typename is exactly
            // "FinishedCall"; the query variables are passed along but play no part in a
            // possibleTypes check. For example, typename "FinishedCall" fills onFinishedCall and
            // leaves onFinishedMeeting null, while any other typename leaves both null and History
            // carries just the typename.
            if (BooleanExpressions.evaluate(
                    BooleanExpressions.possibleTypes("FinishedCall"),
                    customScalarAdapters.getAdapterContext().variables(),
                    typename)) {
                // The loop above has already consumed keys of this element, so the reader goes
                // back to its start; OnFinishedCall then reads "__typename" and "id" again and
                // hands the whole object to the Call fragment.
                reader.rewind();
                onFinishedCall = OnFinishedCall.INSTANCE.fromJson(reader, customScalarAdapters);
            } else {
                onFinishedCall = null;
            }

            GetHistoryQuery.OnFinishedMeeting onFinishedMeeting = null;
            // Checked independently of the call branch, with its own rewind; since the two names
            // differ, at most one branch runs for a given typename.
            if (BooleanExpressions.evaluate(
                    BooleanExpressions.possibleTypes("FinishedMeeting"),
                    customScalarAdapters.getAdapterContext().variables(),
                    typename)) {
                reader.rewind();
                onFinishedMeeting = OnFinishedMeeting.INSTANCE.fromJson(reader, customScalarAdapters);
            }

            return new GetHistoryQuery.History(
                    typename,
                    onFinishedCall,
                    onFinishedMeeting
            );
        }

        public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final GetHistoryQuery.History value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");

            // Fragment fields are written flat into the same JSON object as "__typename", not
            // under a nested key, mirroring how fromJson reads them from one object; a null
            // fragment writes nothing.
            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            if (value.getOnFinishedCall() != null) {
                OnFinishedCall.INSTANCE.toJson(writer, customScalarAdapters, value.getOnFinishedCall());
            }
            if (value.getOnFinishedMeeting() != null) {
                OnFinishedMeeting.INSTANCE.toJson(writer, customScalarAdapters, value.getOnFinishedMeeting());
            }
        }

        private History() { }
    }

    public static final class OnFinishedCall implements Adapter<GetHistoryQuery.OnFinishedCall> {
        public static final OnFinishedCall INSTANCE = new OnFinishedCall();

        /**
         * Index 0 is "__typename" and index 1 is "id", matching the two case labels in fromJson.
         */
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("__typename", "id");

        public static final int $stable = 8;

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public GetHistoryQuery.OnFinishedCall fromJson(final JsonReader reader, final CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");

            String typename = null;
            String id = null;

            // Collects "__typename" and "id" until selectName yields anything other than 0 or 1,
            // then rewinds so that CallImpl_ResponseAdapter.Call reads the Call fragment from the
            // start of the same object.
            while (true) {
                switch (reader.selectName(RESPONSE_NAMES)) {
                    case 0: typename = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
                    case 1: id = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
                    default: reader.rewind();

                        Call call = CallImpl_ResponseAdapter.Call.INSTANCE.fromJson(reader, customScalarAdapters);

                        // Checked only after the fragment has been read; if either key was absent
                        // the method throws a NullPointerException and no OnFinishedCall is built.
                        Intrinsics.checkNotNull(typename);
                        Intrinsics.checkNotNull(id);

                        return new GetHistoryQuery.OnFinishedCall(
                                typename,
                                id,
                                call
                        );
                }
            }
        }

        public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final GetHistoryQuery.OnFinishedCall value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");

            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            writer.name("id");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getId());

            // The Call fragment adapter appends its own keys to the object already holding
            // "__typename" and "id".
            CallImpl_ResponseAdapter.Call.INSTANCE.toJson(writer, customScalarAdapters, value.getCall());
        }

        private OnFinishedCall() { }
    }

    public static final class OnFinishedMeeting implements Adapter<GetHistoryQuery.OnFinishedMeeting> {
        public static final OnFinishedMeeting INSTANCE = new OnFinishedMeeting();

        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("__typename", "id");

        public static final int $stable = 8;

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public GetHistoryQuery.OnFinishedMeeting fromJson(final JsonReader reader, final CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");

            String typename = null;
            String id = null;

            // Works like OnFinishedCall.fromJson, but after the rewind the Meeting fragment
            // adapter reads the object; typename and id must both be present or the checks below
            // throw.
            while (true) {
                switch (reader.selectName(RESPONSE_NAMES)) {
                    case 0: typename = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
                    case 1: id = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
                    default: reader.rewind();

                        Meeting meeting = MeetingImpl_ResponseAdapter.Meeting.INSTANCE.fromJson(reader, customScalarAdapters);

                        Intrinsics.checkNotNull(typename);
                        Intrinsics.checkNotNull(id);

                        return new GetHistoryQuery.OnFinishedMeeting(
                                typename,
                                id,
                                meeting
                        );
                }
            }
        }

        public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final GetHistoryQuery.OnFinishedMeeting value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");

            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            writer.name("id");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getId());

            // Meeting fragment keys follow "id" in the same object.
            MeetingImpl_ResponseAdapter.Meeting.INSTANCE.toJson(writer, customScalarAdapters, value.getMeeting());
        }

        private OnFinishedMeeting() { }
    }
}
