/*
 * Serializes the variables of the members query, whose only variable is an optional "ids" list of
 * GroupGet input objects. Reading variables is not supported and always throws. When writing, the
 * Optional wrapper decides whether the key appears at all.
 */
package org.cyberix.android.app.service.address_book.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.PresentAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.address_book.GetMembersQuery;
import org.cyberix.android.app.service.address_book.type.adapter.GroupGet_InputAdapter;

public final class GetMembersQuery_VariablesAdapter implements Adapter<GetMembersQuery> {
    public static final int $stable = 0;

    public static final GetMembersQuery_VariablesAdapter INSTANCE = new GetMembersQuery_VariablesAdapter();

    private GetMembersQuery_VariablesAdapter() {
    }

    public GetMembersQuery fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        // Variables are never parsed back from JSON, so every call throws here after the null
        // checks.
        throw new IllegalStateException("Input type used in output position");
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, GetMembersQuery value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // Absent ids leave the key out entirely, while a Present value writes it even if the value
        // it holds is null.
        if (value.getIds() instanceof Optional.Present) {
            writer.name("ids");
            // The adapter chain unwraps Present, writes null for a null list, and otherwise writes
            // each element as an unbuffered object: Present(null) gives "ids":null, Present of two
            // inputs gives "ids":[{...},{...}].
            new PresentAdapter<>(new NullableAdapter<>(new ListAdapter<>(new ObjectAdapter<>(GroupGet_InputAdapter.INSTANCE, false)))).toJson(writer, customScalarAdapters, (Optional.Present) value.getIds());
        }
    }
}
