package org.cyberix.android.app.service.call_history.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import kotlin.ResultKt;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;

import org.cyberix.android.app.service.call_history.GetCallQuery;

/**
 * Serializes the variables of GetCallQuery, which has only a required "id".
 */
public final class GetCallQuery_VariablesAdapter implements Adapter {

    public static final GetCallQuery_VariablesAdapter INSTANCE = new GetCallQuery_VariablesAdapter();
    public static final int $stable = 0;

    private GetCallQuery_VariablesAdapter() {
    }

    @Override
    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, Object value) {
        toJson(jsonWriter, customScalarAdapters, (GetCallQuery) value);
    }

    @Override
    public GetCallQuery fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) {
        // Always throws, because variables are written and never read.
        throw ResultKt$$ExternalSyntheticCheckNotZero0.m("reader", jsonReader, "customScalarAdapters", customScalarAdapters, "Input type used in output position");
    }

    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, GetCallQuery getCallQuery) {
        ResultKt.checkNotNullParameter("writer", jsonWriter);
        ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
        ResultKt.checkNotNullParameter("value", getCallQuery);
        // id is not optional, so this key is emitted on every request.
        jsonWriter.name("id");
        Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, getCallQuery.getId());
    }
}
