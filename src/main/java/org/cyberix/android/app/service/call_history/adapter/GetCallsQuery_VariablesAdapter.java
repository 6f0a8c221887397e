/*
 * Serializes the optional filters and paging of a GetCallsQuery as a JSON variables object. Each
 * of its seven fields is written only when its Optional is Present, so unset filters are omitted.
 * Reading is unsupported and throws.
 */
package org.cyberix.android.app.service.call_history.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.PresentAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.call_history.GetCallsQuery;
import org.cyberix.android.app.service.call_history.type.adapter.ReleaseReason_ResponseAdapter;

public final class GetCallsQuery_VariablesAdapter implements Adapter<GetCallsQuery> {

    public static final GetCallsQuery_VariablesAdapter INSTANCE = new GetCallsQuery_VariablesAdapter();
    public static final int $stable = 0;

    private GetCallsQuery_VariablesAdapter() {
    }

    @Override
    public GetCallsQuery fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
        throw new IllegalStateException("Input type used in output position");
    }

    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, GetCallsQuery getCallsQuery) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(getCallsQuery, "value");
        // With number Absent and limit Present(20), the number check writes nothing and later
        // "limit": 20 is written. Present(null) would instead write "number": null.
        if (getCallsQuery.getNumber() instanceof Optional.Present) {
            jsonWriter.name("number");
            new PresentAdapter<>(Adapters.NullableStringAdapter).toJson(jsonWriter, customScalarAdapters, (Optional.Present) getCallsQuery.getNumber());
        }
        // isAnswered and isBreak go through the nullable boolean adapter, so a Present null is
        // written as JSON null.
        if (getCallsQuery.isAnswered() instanceof Optional.Present) {
            jsonWriter.name("isAnswered");
            new PresentAdapter<>(Adapters.NullableBooleanAdapter).toJson(jsonWriter, customScalarAdapters, (Optional.Present) getCallsQuery.isAnswered());
        }
        if (getCallsQuery.isBreak() instanceof Optional.Present) {
            jsonWriter.name("isBreak");
            new PresentAdapter<>(Adapters.NullableBooleanAdapter).toJson(jsonWriter, customScalarAdapters, (Optional.Present) getCallsQuery.isBreak());
        }
        if (getCallsQuery.getDirection() instanceof Optional.Present) {
            jsonWriter.name("direction");
            new PresentAdapter<>(Adapters.NullableStringAdapter).toJson(jsonWriter, customScalarAdapters, (Optional.Present) getCallsQuery.getDirection());
        }
        // A Present list is written as an array whose elements are each serialized by the
        // ReleaseReason adapter. A Present null writes null for the whole list.
        if (getCallsQuery.getReleaseReasons() instanceof Optional.Present) {
            jsonWriter.name("releaseReasons");
            new PresentAdapter<>(new NullableAdapter<>(new ListAdapter<>(ReleaseReason_ResponseAdapter.INSTANCE))).toJson(jsonWriter, customScalarAdapters, (Optional.Present) getCallsQuery.getReleaseReasons());
        }
        // limit and offset use the non-null IntAdapter inside PresentAdapter. Only a number can be
        // written here, whereas the string, boolean and list fields above may send null.
        if (getCallsQuery.getLimit() instanceof Optional.Present) {
            jsonWriter.name("limit");
            new PresentAdapter<>(Adapters.IntAdapter).toJson(jsonWriter, customScalarAdapters, (Optional.Present) getCallsQuery.getLimit());
        }
        if (getCallsQuery.getOffset() instanceof Optional.Present) {
            jsonWriter.name("offset");
            new PresentAdapter<>(Adapters.IntAdapter).toJson(jsonWriter, customScalarAdapters, (Optional.Present) getCallsQuery.getOffset());
        }
    }
}
