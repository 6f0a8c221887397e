/*
 * Converts the aggregate status query's response between JSON and model objects. Data handles the
 * single list field and wraps each element adapter in a buffered ObjectAdapter.
 * AggregateElphUserStatus reads __typename, rewinds, and hands the same object to the shared
 * ElphStatus fragment adapter. That rewind depends on the buffering, so the two adapters only work
 * in this nesting.
 */
package org.cyberix.android.app.service.status.adapter;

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

import java.util.List;


import org.cyberix.android.app.service.status.AggregateElphUserStatusQuery;
import org.cyberix.android.app.service.status.fragment.ElphStatus;
import org.cyberix.android.app.service.status.fragment.ElphStatusImpl_ResponseAdapter;

public final class AggregateElphUserStatusQuery_ResponseAdapter {
    public static final int $stable = 0;
    public static final AggregateElphUserStatusQuery_ResponseAdapter INSTANCE = new AggregateElphUserStatusQuery_ResponseAdapter();

    private AggregateElphUserStatusQuery_ResponseAdapter() {
    }

    public static final class Data implements Adapter<AggregateElphUserStatusQuery.Data> {
        public static final int $stable = 8;
        public static final Data INSTANCE = new Data();
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("aggregateElphUserStatuses");

        private Data() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, AggregateElphUserStatusQuery.Data value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("aggregateElphUserStatuses");
            // Each element becomes its own JSON object, inside which the element adapter writes
            // __typename followed by the fragment fields; an empty list becomes [].
            new ListAdapter<>(new ObjectAdapter<>(AggregateElphUserStatus.INSTANCE, true)).toJson(writer, customScalarAdapters, value.getAggregateElphUserStatuses());
        }

        /**
         * Builds Data from the response object; if the aggregateElphUserStatuses key never
         * appears, the list stays null and checkNotNull below throws instead of returning empty
         * data.
         */
        public AggregateElphUserStatusQuery.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            List<AggregateElphUserStatusQuery.AggregateElphUserStatus> aggregateElphUserStatuses = null;
            // selectName returns 0 at the one listed key and -1 once the object has no further
            // names, which ends the loop; a repeated key replaces the list read earlier.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                aggregateElphUserStatuses = new ListAdapter<>(new ObjectAdapter<>(AggregateElphUserStatus.INSTANCE, true)).fromJson(reader, customScalarAdapters);
            }
            Intrinsics.checkNotNull(aggregateElphUserStatuses);
            return new AggregateElphUserStatusQuery.Data(aggregateElphUserStatuses);
        }
    }

    public static final class AggregateElphUserStatus implements Adapter<AggregateElphUserStatusQuery.AggregateElphUserStatus> {
        public static final int $stable = 8;
        public static final AggregateElphUserStatus INSTANCE = new AggregateElphUserStatus();
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("__typename");

        private AggregateElphUserStatus() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, AggregateElphUserStatusQuery.AggregateElphUserStatus value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            // The fragment adapter continues in the same object right after __typename, so both
            // parts form one flat JSON object rather than a nested one.
            ElphStatusImpl_ResponseAdapter.ElphStatus.INSTANCE.toJson(writer, customScalarAdapters, value.getElphStatus());
        }

        public AggregateElphUserStatusQuery.AggregateElphUserStatus fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String __typename = null;
            // This pass keeps only __typename; any other keys are skipped here and left for the
            // fragment adapter.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                __typename = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }
            // Moves the reader back to the start of this object so the fragment adapter sees every
            // key again; the buffered reader from the enclosing ObjectAdapter is what allows this.
            reader.rewind();
            ElphStatus elphStatus = ElphStatusImpl_ResponseAdapter.ElphStatus.INSTANCE.fromJson(reader, customScalarAdapters);
            // This check runs only after the fragment parse. Example: {"__typename":"S", ...}
            // yields __typename "S" plus a fragment built from the same keys; without __typename
            // this throws.
            Intrinsics.checkNotNull(__typename);
            return new AggregateElphUserStatusQuery.AggregateElphUserStatus(__typename, elphStatus);
        }
    }
}
