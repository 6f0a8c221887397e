package org.cyberix.android.app.service.call_history.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional$Present;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import kotlin.ResultKt;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;

import org.cyberix.android.app.service.call_history.GetCallsQuery;
import org.cyberix.android.app.service.call_history.type.adapter.ReleaseReason_ResponseAdapter;

/**
 * Serializes GetCallsQuery's filter and paging variables. Every variable is optional, and only
 * Present ones are written.
 */
public final class GetCallsQuery_VariablesAdapter implements Adapter {

    public static final GetCallsQuery_VariablesAdapter INSTANCE = new GetCallsQuery_VariablesAdapter();
    public static final int $stable = 0;

    private GetCallsQuery_VariablesAdapter() {
    }

    @Override
    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, Object value) {
        toJson(jsonWriter, customScalarAdapters, (GetCallsQuery) value);
    }

    @Override
    public GetCallsQuery fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) {
        throw ResultKt$$ExternalSyntheticCheckNotZero0.m("reader", jsonReader, "customScalarAdapters", customScalarAdapters, "Input type used in output position");
    }

    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, GetCallsQuery getCallsQuery) {
        ResultKt.checkNotNullParameter("writer", jsonWriter);
        ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
        ResultKt.checkNotNullParameter("value", getCallsQuery);
        // The same rule holds for all seven variables: an absent value omits the key, and a
        // Present value writes it. For the nullable ones, a Present holding null sends an explicit
        // JSON null.
        if (getCallsQuery.getNumber() instanceof Optional$Present) {
            jsonWriter.name("number");
            Adapters._present(Adapters.NullableStringAdapter).toJson(jsonWriter, customScalarAdapters, (Optional$Present) getCallsQuery.getNumber());
        }
        if (getCallsQuery.isAnswered() instanceof Optional$Present) {
            jsonWriter.name("isAnswered");
            Adapters._present(Adapters.NullableBooleanAdapter).toJson(jsonWriter, customScalarAdapters, (Optional$Present) getCallsQuery.isAnswered());
        }
        if (getCallsQuery.isBreak() instanceof Optional$Present) {
            jsonWriter.name("isBreak");
            Adapters._present(Adapters.NullableBooleanAdapter).toJson(jsonWriter, customScalarAdapters, (Optional$Present) getCallsQuery.isBreak());
        }
        if (getCallsQuery.getDirection() instanceof Optional$Present) {
            jsonWriter.name("direction");
            Adapters._present(Adapters.NullableStringAdapter).toJson(jsonWriter, customScalarAdapters, (Optional$Present) getCallsQuery.getDirection());
        }
        if (getCallsQuery.getReleaseReasons() instanceof Optional$Present) {
            jsonWriter.name("releaseReasons");
            // The list itself is nullable. Its elements are written with
            // ReleaseReason_ResponseAdapter, the same adapter that is used on the response side.
            Adapters._present(Adapters._nullable(Adapters._list(ReleaseReason_ResponseAdapter.INSTANCE))).toJson(jsonWriter, customScalarAdapters, (Optional$Present) getCallsQuery.getReleaseReasons());
        }
        if (getCallsQuery.getLimit() instanceof Optional$Present) {
            jsonWriter.name("limit");
            // limit and offset use the non-null IntAdapter. When they are set, they must hold a
            // number, never null.
            Adapters._present(Adapters.IntAdapter).toJson(jsonWriter, customScalarAdapters, (Optional$Present) getCallsQuery.getLimit());
        }
        if (getCallsQuery.getOffset() instanceof Optional$Present) {
            jsonWriter.name("offset");
            Adapters._present(Adapters.IntAdapter).toJson(jsonWriter, customScalarAdapters, (Optional$Present) getCallsQuery.getOffset());
        }
    }
}
