/*
 * Turns the variables of GetContactsByIdsQuery into JSON for a request. Reading them back is
 * refused, because fromJson only throws. The adapter holds no state, so callers share the single
 * INSTANCE, and the private constructor stops anyone from making another.
 */
package org.cyberix.android.app.service.address_book.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.PresentAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.address_book.GetContactsByIdsQuery;
import org.cyberix.android.app.service.address_book.type.adapter.ContactGet_InputAdapter;
import org.jetbrains.annotations.NotNull;

public final class GetContactsByIdsQuery_VariablesAdapter implements Adapter<GetContactsByIdsQuery> {

    public static final int $stable = 0;

    @NotNull
    public static final GetContactsByIdsQuery_VariablesAdapter INSTANCE = new GetContactsByIdsQuery_VariablesAdapter();

    private GetContactsByIdsQuery_VariablesAdapter() {
    }

    /**
     * Variables only travel outward, so parsing them from JSON fails with IllegalStateException
     * instead of returning a partly built query.
     */
    @Override // com.apollographql.apollo3.api.Adapter
    @NotNull
    public GetContactsByIdsQuery fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
        throw new IllegalStateException("Input type used in output position");
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetContactsByIdsQuery value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // If ids is absent, neither the name nor a value is written, so the server sees the
        // variable as unset. A present null becomes "ids": null through NullableAdapter. A present
        // list goes through ListAdapter, and ContactGet_InputAdapter writes each element as an
        // unbuffered object.
        if (value.getIds() instanceof Optional.Present) {
            writer.name("ids");
            new PresentAdapter<>(new NullableAdapter<>(new ListAdapter<>(new ObjectAdapter<>(ContactGet_InputAdapter.INSTANCE, false)))).toJson(writer, customScalarAdapters, (Optional.Present) value.getIds());
        }
    }
}
