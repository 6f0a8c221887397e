/*
 * Serializes the variables of the members-by-id query as JSON, writing its "id" string. Parsing
 * variables is not supported, and fromJson always throws, so the adapter is only used for writing.
 */
package org.cyberix.android.app.service.address_book.adapter;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.address_book.GetMembersByIdQuery;

public final class GetMembersByIdQuery_VariablesAdapter implements Adapter<GetMembersByIdQuery> {
    public static final int $stable = 0;

    public static final GetMembersByIdQuery_VariablesAdapter INSTANCE = new GetMembersByIdQuery_VariablesAdapter();

    private GetMembersByIdQuery_VariablesAdapter() {
    }

    public GetMembersByIdQuery fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        // Variables only travel outward, so this method throws unconditionally once its arguments
        // pass the null checks.
        throw new IllegalStateException("Input type used in output position");
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, GetMembersByIdQuery value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // Only the "id" name and its value are emitted, so the caller must have the enclosing
        // object open; an id of "g7" produces "id":"g7".
        writer.name("id");
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getId());
    }
}
