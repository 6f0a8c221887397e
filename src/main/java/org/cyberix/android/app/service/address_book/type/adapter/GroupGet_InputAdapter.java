package org.cyberix.android.app.service.address_book.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional$Present;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import kotlin.ResultKt;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;

import org.cyberix.android.app.service.address_book.type.GroupGet;

/**
 * Write-only adapter for the GroupGet input object. Both of its fields are optional.
 */
public final class GroupGet_InputAdapter implements Adapter {

    public static final GroupGet_InputAdapter INSTANCE = new GroupGet_InputAdapter();
    public static final int $stable = 0;

    private GroupGet_InputAdapter() {
    }

    @Override
    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, Object value) {
        toJson(jsonWriter, customScalarAdapters, (GroupGet) value);
    }

    @Override
    public GroupGet fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) {
        // Always throws, because input types are never read back.
        throw ResultKt$$ExternalSyntheticCheckNotZero0.m("reader", jsonReader, "customScalarAdapters", customScalarAdapters, "Input type used in output position");
    }

    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, GroupGet groupGet) {
        ResultKt.checkNotNullParameter("writer", jsonWriter);
        ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
        ResultKt.checkNotNullParameter("value", groupGet);
        // GraphQL treats an omitted argument and an explicit null differently. An absent value
        // omits the key entirely, while a Present holding null writes JSON null.
        if (groupGet.getId() instanceof Optional$Present) {
            jsonWriter.name("id");
            Adapters._present(Adapters.NullableStringAdapter).toJson(jsonWriter, customScalarAdapters, (Optional$Present) groupGet.getId());
        }
        if (groupGet.getOwnerId() instanceof Optional$Present) {
            jsonWriter.name("ownerId");
            Adapters._present(Adapters.NullableStringAdapter).toJson(jsonWriter, customScalarAdapters, (Optional$Present) groupGet.getOwnerId());
        }
    }
}
