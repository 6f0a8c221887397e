/*
 * Serializes the variables of GetHistoryQuery into JSON for the request; it only writes, and
 * fromJson always throws. Each of the seven variables is written under its own key, in a fixed
 * order, and only when its Optional is Optional.Present; an absent variable produces no key at
 * all.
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


import org.cyberix.android.app.service.call_history.GetHistoryQuery;
import org.cyberix.android.app.service.call_history.type.adapter.ReleaseReason_ResponseAdapter;

public final class GetHistoryQuery_VariablesAdapter implements Adapter<GetHistoryQuery> {
    public static final GetHistoryQuery_VariablesAdapter INSTANCE = new GetHistoryQuery_VariablesAdapter();

    public static final int $stable = 0;

    /**
     * Variables are never parsed back from a response, so reading is rejected outright with
     * IllegalStateException.
     */
    @Override
    public GetHistoryQuery fromJson(final JsonReader reader, final CustomScalarAdapters customScalarAdapters) throws IOException {
            throw new IllegalStateException("Input type used in output position");
    }

    public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final GetHistoryQuery value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");

            // Absent and Present(null) differ: Absent omits "number" entirely, while Present(null)
            // writes a JSON null through the nullable string adapter. For example, number =
            // Present("123") with every other variable Absent yields only the "number" key.
            if (value.getNumber() instanceof Optional.Present) {

                writer.name("number");

                new PresentAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getNumber());
            }
            if (value.isAnswered() instanceof Optional.Present) {

                writer.name("isAnswered");

                new PresentAdapter<>(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.isAnswered());
            }
            if (value.isBreak() instanceof Optional.Present) {

                writer.name("isBreak");

                new PresentAdapter<>(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.isBreak());
            }
            if (value.getDirection() instanceof Optional.Present) {

                writer.name("direction");

                new PresentAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getDirection());
            }
            if (value.getReleaseReasons() instanceof Optional.Present) {

                writer.name("releaseReasons");

                // The whole list may be null, but its elements go through
                // ReleaseReason_ResponseAdapter without a nullable wrapper, so each element is
                // written as a non-null value.
                new PresentAdapter<>(new NullableAdapter<>(new ListAdapter<>(ReleaseReason_ResponseAdapter.INSTANCE))).toJson(writer, customScalarAdapters, (Optional.Present) value.getReleaseReasons());
            }
            if (value.getLimit() instanceof Optional.Present) {

                writer.name("limit");

                // limit and offset use the non-null IntAdapter, so a Present value here must hold
                // an actual integer rather than null.
                new PresentAdapter<>(Adapters.IntAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getLimit());
            }
            if (value.getOffset() instanceof Optional.Present) {

                writer.name("offset");

                new PresentAdapter<>(Adapters.IntAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getOffset());
            }
    }

    private GetHistoryQuery_VariablesAdapter() { }
}
