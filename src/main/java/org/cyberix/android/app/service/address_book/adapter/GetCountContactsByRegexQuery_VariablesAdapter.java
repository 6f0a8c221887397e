package org.cyberix.android.app.service.address_book.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import kotlin.ResultKt;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;

import org.cyberix.android.app.service.address_book.GetCountContactsByRegexQuery;
import org.jetbrains.annotations.NotNull;

/**
 * Writes the four optional filter variables of GetCountContactsByRegexQuery. These variables are
 * only sent, never read back.
 */
public final class GetCountContactsByRegexQuery_VariablesAdapter implements Adapter<GetCountContactsByRegexQuery> {

    public static final int $stable = 0;

    @NotNull
    public static final GetCountContactsByRegexQuery_VariablesAdapter INSTANCE = new GetCountContactsByRegexQuery_VariablesAdapter();

    private GetCountContactsByRegexQuery_VariablesAdapter() {
    }

    @Override // com.apollographql.apollo3.api.Adapter
    @NotNull
    public GetCountContactsByRegexQuery fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) {
        // Always throws, because an input type has no reading path.
        throw ResultKt$$ExternalSyntheticCheckNotZero0.m("reader", reader, "customScalarAdapters", customScalarAdapters, "Input type used in output position");
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetCountContactsByRegexQuery value) {
        ResultKt.checkNotNullParameter("writer", writer);
        ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
        ResultKt.checkNotNullParameter("value", value);
        // Each filter is written only when Present. An Absent filter is left out of the JSON, so
        // the server sees it unset rather than null. Present filters go out in order, filter1 to
        // filter4, and any subset may be sent, including none.
        if (value.getFilter1() instanceof Optional.Present) {
            writer.name("filter1");
            Adapters._present(Adapters.StringAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getFilter1());
        }
        if (value.getFilter2() instanceof Optional.Present) {
            writer.name("filter2");
            Adapters._present(Adapters.StringAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getFilter2());
        }
        if (value.getFilter3() instanceof Optional.Present) {
            writer.name("filter3");
            Adapters._present(Adapters.StringAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getFilter3());
        }
        if (value.getFilter4() instanceof Optional.Present) {
            writer.name("filter4");
            Adapters._present(Adapters.StringAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getFilter4());
        }
    }
}
