/*
 * Writes the single variable of GetMeetingQuery, its "id", as a non-null JSON string; reading
 * variables back is not supported and fromJson always throws IllegalStateException.
 */
package org.cyberix.android.app.service.call_history.adapter;

import java.io.IOException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.call_history.GetMeetingQuery;

public final class GetMeetingQuery_VariablesAdapter implements Adapter<GetMeetingQuery> {
    public static final GetMeetingQuery_VariablesAdapter INSTANCE = new GetMeetingQuery_VariablesAdapter();

    public static final int $stable = 0;

    @Override
    public GetMeetingQuery fromJson(final JsonReader reader, final CustomScalarAdapters customScalarAdapters) throws IOException {
            // This adapter is used only to write variables, so no response is ever decoded into a
            // GetMeetingQuery.
            throw new IllegalStateException("Input type used in output position");
    }

    public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final GetMeetingQuery value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");

            // Unlike the history variables there is no Optional here: "id" is always written, and
            // through the non-null StringAdapter.
            writer.name("id");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getId());
    }

    private GetMeetingQuery_VariablesAdapter() { }
}
