/*
 * Converts between JSON and the GetCallsQuery result objects. Data reads the required "calls"
 * array, and each element goes through the Call adapter. That adapter takes "__typename" and "id",
 * then rewinds the buffered element and hands it whole to the shared call fragment adapter.
 * Writing emits the same two keys and then lets the fragment adapter add its fields to the same
 * object.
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


import org.cyberix.android.app.service.call_history.GetCallsQuery;
import org.cyberix.android.app.service.call_history.fragment.CallImpl_ResponseAdapter;

public final class GetCallsQuery_ResponseAdapter {

    public static final GetCallsQuery_ResponseAdapter INSTANCE = new GetCallsQuery_ResponseAdapter();
    public static final int $stable = 0;

    private GetCallsQuery_ResponseAdapter() {
    }

    public static final class Call implements Adapter<GetCallsQuery.Call> {

        public static final Call INSTANCE = new Call();

        /**
         * selectName returns an index into this list: 0 for "__typename" and 1 for "id".
         */
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"__typename", "id"});
        public static final int $stable = 8;

        private Call() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public GetCallsQuery.Call fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String typename = null;
            String id = null;
            while (true) {
                int selectName = jsonReader.selectName(RESPONSE_NAMES);
                if (selectName == 0) {
                    typename = (String) Adapters.StringAdapter.fromJson(jsonReader, customScalarAdapters);
                } else if (selectName != 1) {
                    // Any index other than 0 or 1 ends key scanning. The fragment adapter then
                    // takes over after the rewind.
                    break;
                } else {
                    id = (String) Adapters.StringAdapter.fromJson(jsonReader, customScalarAdapters);
                }
            }
            // The remaining fields belong to the Call fragment, which reads the object from the start
            jsonReader.rewind();
            org.cyberix.android.app.service.call_history.fragment.Call fragment = CallImpl_ResponseAdapter.Call.INSTANCE.fromJson(jsonReader, customScalarAdapters);
            // These checks throw if either required key was absent from the element.
            Intrinsics.checkNotNull(typename);
            Intrinsics.checkNotNull(id);
            return new GetCallsQuery.Call(typename, id, fragment);
        }

        public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, GetCallsQuery.Call call) throws IOException {
            Intrinsics.checkNotNullParameter(jsonWriter, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(call, "value");
            jsonWriter.name("__typename");
            Adapter<String> stringAdapter = Adapters.StringAdapter;
            stringAdapter.toJson(jsonWriter, customScalarAdapters, call.get__typename());
            jsonWriter.name("id");
            stringAdapter.toJson(jsonWriter, customScalarAdapters, call.getId());
            // The fragment writes into the object already opened for this call, adding its fields
            // after __typename and id.
            CallImpl_ResponseAdapter.Call.INSTANCE.toJson(jsonWriter, customScalarAdapters, call.getCall());
        }
    }

    public static final class Data implements Adapter<GetCallsQuery.Data> {

        public static final Data INSTANCE = new Data();

        /**
         * Data recognises only "calls", so selectName returns 0 for it and the loop ends on
         * anything else.
         */
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("calls");
        public static final int $stable = 8;

        private Data() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public GetCallsQuery.Data fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            List calls = null;
            while (jsonReader.selectName(RESPONSE_NAMES) == 0) {
                // Each list element is buffered by ObjectAdapter with the true flag, so
                // Call.fromJson can rewind within that element.
                calls = new ListAdapter<>(new ObjectAdapter<>(Call.INSTANCE, true)).fromJson(jsonReader, customScalarAdapters);
            }
            // A missing "calls" key leaves the list null and makes this check throw. An empty
            // array passes and yields an empty list.
            Intrinsics.checkNotNull(calls);
            return new GetCallsQuery.Data(calls);
        }

        public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, GetCallsQuery.Data data) throws IOException {
            Intrinsics.checkNotNullParameter(jsonWriter, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(data, "value");
            jsonWriter.name("calls");
            // Writes "calls" as an array, serializing each element with the same buffered Call
            // adapter used when reading.
            new ListAdapter<>(new ObjectAdapter<>(Call.INSTANCE, true)).toJson(jsonWriter, customScalarAdapters, data.getCalls());
        }
    }
}
