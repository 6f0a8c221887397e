/*
 * Converts between JSON and the GetCallQuery result objects. Data reads the top-level "call" key,
 * which may be null, and hands the object to the Call adapter. Call picks out "__typename" and
 * "id", then rewinds the same object and passes it whole to the shared call fragment adapter, so
 * one JSON object feeds two readers. Writing mirrors this: the two keys are emitted first, then
 * the fragment adapter writes its fields into the same object.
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


import org.cyberix.android.app.service.call_history.GetCallQuery;
import org.cyberix.android.app.service.call_history.fragment.CallImpl_ResponseAdapter;

public final class GetCallQuery_ResponseAdapter {

    public static final GetCallQuery_ResponseAdapter INSTANCE = new GetCallQuery_ResponseAdapter();
    public static final int $stable = 0;

    private GetCallQuery_ResponseAdapter() {
    }

    public static final class Data implements Adapter<GetCallQuery.Data> {

        public static final Data INSTANCE = new Data();

        /**
         * The position of each name is the index selectName returns, which the read loop switches
         * on.
         */
        private static final List<String> RESPONSE_NAMES;
        public static final int $stable = 8;

        private Data() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public GetCallQuery.Data fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            GetCallQuery.Call call = null;
            // The loop runs while the next key is "call" and stops as soon as selectName returns
            // anything other than 0.
            while (jsonReader.selectName(RESPONSE_NAMES) == 0) {
                // The true flag makes ObjectAdapter buffer the nested object, which is what lets
                // Call.fromJson rewind it. NullableAdapter lets a JSON null come through as a null
                // call.
                call = (GetCallQuery.Call) new NullableAdapter<>(new ObjectAdapter<>(Call.INSTANCE, true)).fromJson(jsonReader, customScalarAdapters);
            }
            // If "call" is missing or null, Data is built with a null call rather than failing.
            return new GetCallQuery.Data(call);
        }

        public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, GetCallQuery.Data data) throws IOException {
            Intrinsics.checkNotNullParameter(jsonWriter, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(data, "value");
            jsonWriter.name("call");
            new NullableAdapter<>(new ObjectAdapter<>(Call.INSTANCE, true)).toJson(jsonWriter, customScalarAdapters, data.getCall());
        }

        static {
            RESPONSE_NAMES = CollectionsKt.listOf("call");
        }
    }

    public static final class Call implements Adapter<GetCallQuery.Call> {

        public static final Call INSTANCE = new Call();

        private static final List<String> RESPONSE_NAMES;
        public static final int $stable = 8;

        private Call() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public GetCallQuery.Call fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String typename = null;
            String id = null;
            // Reads keys until selectName yields an index outside the two known names. Index 0
            // fills typename and index 1 fills id.
            while (true) {
                int selectName = jsonReader.selectName(RESPONSE_NAMES);
                if (selectName == 0) {
                    typename = (String) Adapters.StringAdapter.fromJson(jsonReader, customScalarAdapters);
                } else if (selectName != 1) {
                    break;
                } else {
                    id = (String) Adapters.StringAdapter.fromJson(jsonReader, customScalarAdapters);
                }
            }
            // The remaining fields belong to the Call fragment, which reads the object from the start
            jsonReader.rewind();
            org.cyberix.android.app.service.call_history.fragment.Call fragment = CallImpl_ResponseAdapter.Call.INSTANCE.fromJson(jsonReader, customScalarAdapters);
            // If the payload lacked __typename or id, these checks throw instead of building a
            // Call with a null required field.
            Intrinsics.checkNotNull(typename);
            Intrinsics.checkNotNull(id);
            return new GetCallQuery.Call(typename, id, fragment);
        }

        public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, GetCallQuery.Call call) throws IOException {
            Intrinsics.checkNotNullParameter(jsonWriter, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(call, "value");
            jsonWriter.name("__typename");
            Adapter<String> stringAdapter = Adapters.StringAdapter;
            stringAdapter.toJson(jsonWriter, customScalarAdapters, call.get__typename());
            jsonWriter.name("id");
            stringAdapter.toJson(jsonWriter, customScalarAdapters, call.getId());
            // The fragment adapter writes its own fields with no enclosing name, so they land in
            // the same JSON object as __typename and id.
            CallImpl_ResponseAdapter.Call.INSTANCE.toJson(jsonWriter, customScalarAdapters, call.getCall());
        }

        static {
            // Index 0 maps to "__typename" and index 1 to "id", matching the branches in fromJson.
            RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"__typename", "id"});
        }
    }
}
