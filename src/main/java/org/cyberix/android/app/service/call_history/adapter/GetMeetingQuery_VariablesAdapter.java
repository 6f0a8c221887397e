package org.cyberix.android.app.service.call_history.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import kotlin.ResultKt;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;

import org.cyberix.android.app.service.call_history.GetMeetingQuery;

/**
 * Writes the GetMeetingQuery variables. The only variable is id.
 */
public final class GetMeetingQuery_VariablesAdapter implements Adapter {
    public static final GetMeetingQuery_VariablesAdapter INSTANCE = new GetMeetingQuery_VariablesAdapter();

    public static final int $stable = 0;

    @Override
    public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final Object value) {
            toJson(writer, customScalarAdapters, (GetMeetingQuery) value);
    }

    @Override
    public GetMeetingQuery fromJson(final JsonReader reader, final CustomScalarAdapters customScalarAdapters) {
            // Always throws. Variables are only ever written.
            throw ResultKt$$ExternalSyntheticCheckNotZero0.m(
                    "reader",
                    reader,
                    "customScalarAdapters",
                    customScalarAdapters,
                    "Input type used in output position"
            );
    }

    public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final GetMeetingQuery value) {
            ResultKt.checkNotNullParameter("writer", writer);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            ResultKt.checkNotNullParameter("value", value);

            // id is written unconditionally, with no Optional check, so every request carries it.
            writer.name("id");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getId());
    }

    private GetMeetingQuery_VariablesAdapter() { }
}
