/*
 * Writes the one id variable of GetContactsWithDepartmentIdQuery as a JSON string, using the
 * shared, stateless INSTANCE. Parsing variables is not supported and fails straight away.
 */
package org.cyberix.android.app.service.address_book.adapter;

import java.io.IOException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.address_book.GetContactsWithDepartmentIdQuery;
import org.jetbrains.annotations.NotNull;

public final class GetContactsWithDepartmentIdQuery_VariablesAdapter implements Adapter<GetContactsWithDepartmentIdQuery> {

    public static final int $stable = 0;

    @NotNull
    public static final GetContactsWithDepartmentIdQuery_VariablesAdapter INSTANCE = new GetContactsWithDepartmentIdQuery_VariablesAdapter();

    private GetContactsWithDepartmentIdQuery_VariablesAdapter() {
    }

    @Override // com.apollographql.apollo3.api.Adapter
    @NotNull
    public GetContactsWithDepartmentIdQuery fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
        // Variables are only ever serialized, so reading them in this direction throws
        // IllegalStateException.
        throw new IllegalStateException("Input type used in output position");
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetContactsWithDepartmentIdQuery value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // id is not wrapped in Optional. It is written every time with the non-null StringAdapter,
        // so every serialized set of variables contains this field.
        writer.name("id");
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getId());
    }
}
