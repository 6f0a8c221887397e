/*
 * Serializes the query's variables: toJson writes a single userIds entry as a JSON array of the
 * query's user id strings. Reading variables back is not supported, so fromJson always throws. The
 * adapter keeps no state and is shared through INSTANCE.
 */
package org.cyberix.android.app.service.status.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.ListAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.status.AggregateElphUserStatusQuery;

public final class AggregateElphUserStatusQuery_VariablesAdapter implements Adapter<AggregateElphUserStatusQuery> {
    public static final int $stable = 0;
    public static final AggregateElphUserStatusQuery_VariablesAdapter INSTANCE = new AggregateElphUserStatusQuery_VariablesAdapter();

    private AggregateElphUserStatusQuery_VariablesAdapter() {
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, AggregateElphUserStatusQuery value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // Only the name and its value are written; the surrounding object braces are left to the
        // caller. An empty user id list becomes [].
        writer.name("userIds");
        new ListAdapter<>(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.getUserIds());
    }

    public AggregateElphUserStatusQuery fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        // Every call ends in IllegalStateException after the parameter checks, and nothing is read
        // from the reader.
        throw new IllegalStateException("Input type used in output position");
    }
}
