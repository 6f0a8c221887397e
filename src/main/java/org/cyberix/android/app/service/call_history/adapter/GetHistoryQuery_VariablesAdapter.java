package org.cyberix.android.app.service.call_history.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional$Present;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import kotlin.ResultKt;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;

import org.cyberix.android.app.service.call_history.GetHistoryQuery;
import org.cyberix.android.app.service.call_history.type.adapter.ReleaseReason_ResponseAdapter;

/**
 * Writes GetHistoryQuery variables as JSON. Reading them back is not supported.
 */
public final class GetHistoryQuery_VariablesAdapter implements Adapter {
    public static final GetHistoryQuery_VariablesAdapter INSTANCE = new GetHistoryQuery_VariablesAdapter();

    public static final int $stable = 0;

    @Override
    public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final Object value) {
            toJson(writer, customScalarAdapters, (GetHistoryQuery) value);
    }

    @Override
    public GetHistoryQuery fromJson(final JsonReader reader, final CustomScalarAdapters customScalarAdapters) {
            // Always throws. Variables are only ever written.
            throw ResultKt$$ExternalSyntheticCheckNotZero0.m(
                    "reader",
                    reader,
                    "customScalarAdapters",
                    customScalarAdapters,
                    "Input type used in output position"
            );
    }

    public void toJson(final JsonWriter writer, final CustomScalarAdapters customScalarAdapters, final GetHistoryQuery value) {
            ResultKt.checkNotNullParameter("writer", writer);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            ResultKt.checkNotNullParameter("value", value);

            // Only a Present value is written. An absent Optional leaves the key out entirely,
            // while a Present holding null is written as JSON null.
            if (value.getNumber() instanceof Optional$Present) {

                writer.name("number");

                Adapters._present(
                    Adapters.NullableStringAdapter
                ).toJson(writer, customScalarAdapters, (Optional$Present) value.getNumber());
            }
            if (value.isAnswered() instanceof Optional$Present) {

                writer.name("isAnswered");

                Adapters._present(
                        Adapters.NullableBooleanAdapter
                ).toJson(writer, customScalarAdapters, (Optional$Present) value.isAnswered());
            }
            if (value.isBreak() instanceof Optional$Present) {

                writer.name("isBreak");

                Adapters._present(
                        Adapters.NullableBooleanAdapter
                ).toJson(writer, customScalarAdapters, (Optional$Present) value.isBreak());
            }
            if (value.getDirection() instanceof Optional$Present) {

                writer.name("direction");

                Adapters._present(
                        Adapters.NullableStringAdapter
                ).toJson(writer, customScalarAdapters, (Optional$Present) value.getDirection());
            }
            // The list itself may be null. Each element goes through
            // ReleaseReason_ResponseAdapter.
            if (value.getReleaseReasons() instanceof Optional$Present) {

                writer.name("releaseReasons");

                Adapters._present(
                        Adapters._nullable(
                                Adapters._list(
                                        ReleaseReason_ResponseAdapter.INSTANCE
                                )
                        )
                ).toJson(writer, customScalarAdapters, (Optional$Present) value.getReleaseReasons());
            }
            // limit and offset use IntAdapter rather than a nullable adapter, so a Present here is
            // expected to hold an Int, not null.
            if (value.getLimit() instanceof Optional$Present) {

                writer.name("limit");

                Adapters._present(
                        Adapters.IntAdapter
                ).toJson(writer, customScalarAdapters, (Optional$Present) value.getLimit());
            }
            if (value.getOffset() instanceof Optional$Present) {

                writer.name("offset");

                Adapters._present(
                        Adapters.IntAdapter
                ).toJson(writer, customScalarAdapters, (Optional$Present) value.getOffset());
            }
    }

    private GetHistoryQuery_VariablesAdapter() { }
}
