/*
 * Converts the status-changed subscription payload between JSON and model objects. Data reads or
 * writes the single elphUserStatusChanged field through a buffered ObjectAdapter around
 * ElphUserStatusChanged. ElphUserStatusChanged takes __typename itself, then rewinds so the shared
 * ElphStatus fragment adapter can read the same object. Without the buffering the rewind could not
 * happen, so these adapters only work in this nesting.
 */
package org.cyberix.android.app.service.status.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.ObjectAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.List;


import org.cyberix.android.app.service.status.ElphUserStatusChangedSubscription;
import org.cyberix.android.app.service.status.fragment.ElphStatus;
import org.cyberix.android.app.service.status.fragment.ElphStatusImpl_ResponseAdapter;

public final class ElphUserStatusChangedSubscription_ResponseAdapter {
    public static final int $stable = 0;
    public static final ElphUserStatusChangedSubscription_ResponseAdapter INSTANCE = new ElphUserStatusChangedSubscription_ResponseAdapter();

    private ElphUserStatusChangedSubscription_ResponseAdapter() {
    }

    public static final class Data implements Adapter<ElphUserStatusChangedSubscription.Data> {
        public static final int $stable = 8;
        public static final Data INSTANCE = new Data();
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("elphUserStatusChanged");

        private Data() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, ElphUserStatusChangedSubscription.Data value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("elphUserStatusChanged");
            // The wrapper opens one JSON object for the payload, into which the inner adapter
            // writes __typename and then the fragment fields.
            new ObjectAdapter<>(ElphUserStatusChanged.INSTANCE, true).toJson(writer, customScalarAdapters, value.getElphUserStatusChanged());
        }

        /**
         * Parses one payload object; the field must be present, otherwise the local stays null and
         * checkNotNull throws before Data is built.
         */
        public ElphUserStatusChangedSubscription.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            ElphUserStatusChangedSubscription.ElphUserStatusChanged elphUserStatusChanged = null;
            // The loop runs while selectName matches the one listed key (index 0) and stops at -1
            // when the object's names are exhausted; the last occurrence of a duplicate key wins.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                elphUserStatusChanged = ((ElphUserStatusChangedSubscription.ElphUserStatusChanged) new ObjectAdapter<>(ElphUserStatusChanged.INSTANCE, true).fromJson(reader, customScalarAdapters));
            }
            Intrinsics.checkNotNull(elphUserStatusChanged);
            return new ElphUserStatusChangedSubscription.Data(elphUserStatusChanged);
        }
    }

    public static final class ElphUserStatusChanged implements Adapter<ElphUserStatusChangedSubscription.ElphUserStatusChanged> {
        public static final int $stable = 8;
        public static final ElphUserStatusChanged INSTANCE = new ElphUserStatusChanged();
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("__typename");

        private ElphUserStatusChanged() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, ElphUserStatusChangedSubscription.ElphUserStatusChanged value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            // Fragment fields are appended to the same object after __typename, keeping the JSON
            // flat.
            ElphStatusImpl_ResponseAdapter.ElphStatus.INSTANCE.toJson(writer, customScalarAdapters, value.getElphStatus());
        }

        public ElphUserStatusChangedSubscription.ElphUserStatusChanged fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String __typename = null;
            // Only __typename is collected on this pass; every other key is skipped and read again
            // after the rewind.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                __typename = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }
            // Rewinding to the start of the object lets the fragment adapter read all keys from
            // the beginning; this depends on the buffered reader that the enclosing ObjectAdapter
            // supplies.
            reader.rewind();
            ElphStatus elphStatus = ElphStatusImpl_ResponseAdapter.ElphStatus.INSTANCE.fromJson(reader, customScalarAdapters);
            // The null check follows the fragment read, so a payload missing __typename fails only
            // after the fragment has been parsed. Example: {"__typename":"S", ...} gives the model
            // __typename "S" and its ElphStatus.
            Intrinsics.checkNotNull(__typename);
            return new ElphUserStatusChangedSubscription.ElphUserStatusChanged(__typename, elphStatus);
        }
    }
}
