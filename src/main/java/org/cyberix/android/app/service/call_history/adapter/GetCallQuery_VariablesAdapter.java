/*
 * Serializes the variables of a GetCallQuery as a JSON object holding the single required string
 * "id". Reading variables back is unsupported and throws.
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


import org.cyberix.android.app.service.call_history.GetCallQuery;

public final class GetCallQuery_VariablesAdapter implements Adapter<GetCallQuery> {

    public static final GetCallQuery_VariablesAdapter INSTANCE = new GetCallQuery_VariablesAdapter();
    public static final int $stable = 0;

    private GetCallQuery_VariablesAdapter() {
    }

    @Override
    public GetCallQuery fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
        // Variables are only sent, never parsed, so any attempt to read them is reported as an
        // input type in an output position.
        throw new IllegalStateException("Input type used in output position");
    }

    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, GetCallQuery getCallQuery) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(getCallQuery, "value");
        // The id is written unconditionally with the non-null string adapter, so the query always
        // sends an "id" variable.
        jsonWriter.name("id");
        Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, getCallQuery.getId());
    }
}
