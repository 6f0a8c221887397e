/*
 * Writes the four optional string filters of GetCountContactsByRegexQuery as query variables. Only
 * the filters the caller actually set are emitted. The shared INSTANCE holds no state, and parsing
 * variables back is refused.
 */
package org.cyberix.android.app.service.address_book.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.PresentAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.address_book.GetCountContactsByRegexQuery;
import org.jetbrains.annotations.NotNull;

public final class GetCountContactsByRegexQuery_VariablesAdapter implements Adapter<GetCountContactsByRegexQuery> {

    public static final int $stable = 0;

    @NotNull
    public static final GetCountContactsByRegexQuery_VariablesAdapter INSTANCE = new GetCountContactsByRegexQuery_VariablesAdapter();

    private GetCountContactsByRegexQuery_VariablesAdapter() {
    }

    @Override // com.apollographql.apollo3.api.Adapter
    @NotNull
    public GetCountContactsByRegexQuery fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
        // Variables only go out in requests, so trying to read them throws IllegalStateException.
        throw new IllegalStateException("Input type used in output position");
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetCountContactsByRegexQuery value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // Each filter is checked on its own. An absent filter writes neither its name nor a value,
        // so the server treats it as unset. For example, if filter1 is present as "a" and filter2
        // to filter4 are absent, the output is just {"filter1": "a"}.
        if (value.getFilter1() instanceof Optional.Present) {
            writer.name("filter1");
            // PresentAdapter unwraps the Optional.Present and hands the value inside it to
            // StringAdapter.
            new PresentAdapter<>(Adapters.StringAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getFilter1());
        }
        if (value.getFilter2() instanceof Optional.Present) {
            writer.name("filter2");
            new PresentAdapter<>(Adapters.StringAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getFilter2());
        }
        if (value.getFilter3() instanceof Optional.Present) {
            writer.name("filter3");
            new PresentAdapter<>(Adapters.StringAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getFilter3());
        }
        // The checks run in a fixed order, so the present filters are written in the order filter1
        // through filter4.
        if (value.getFilter4() instanceof Optional.Present) {
            writer.name("filter4");
            new PresentAdapter<>(Adapters.StringAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getFilter4());
        }
    }
}
