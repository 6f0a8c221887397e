/*
 * Writes the variables of the group-by-id query as JSON: one "id" string taken from the query
 * object. Reading variables back always throws, so this adapter only works in the write direction.
 */
package org.cyberix.android.app.service.address_book.adapter;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.address_book.GetGroupByIdQuery;

public final class GetGroupByIdQuery_VariablesAdapter implements Adapter<GetGroupByIdQuery> {
    public static final int $stable = 0;

    public static final GetGroupByIdQuery_VariablesAdapter INSTANCE = new GetGroupByIdQuery_VariablesAdapter();

    private GetGroupByIdQuery_VariablesAdapter() {
    }

    public GetGroupByIdQuery fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        // Variables are only sent and never parsed, so every call here ends in this exception once
        // the null checks pass.
        throw new IllegalStateException("Input type used in output position");
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, GetGroupByIdQuery value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // Only a name and a value are written, so the caller must already have opened the
        // enclosing object; a query whose id is "a1" adds "id":"a1" to it.
        writer.name("id");
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getId());
    }
}
