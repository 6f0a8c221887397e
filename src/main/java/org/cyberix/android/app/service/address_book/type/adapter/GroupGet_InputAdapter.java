/*
 * Writes a GroupGet input object as JSON, emitting "id" and "ownerId" only when each is an
 * Optional.Present. Reading is unsupported and throws, as for every input type here.
 */
package org.cyberix.android.app.service.address_book.type.adapter;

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


import org.cyberix.android.app.service.address_book.type.GroupGet;

public final class GroupGet_InputAdapter implements Adapter<GroupGet> {

    public static final GroupGet_InputAdapter INSTANCE = new GroupGet_InputAdapter();
    public static final int $stable = 0;

    private GroupGet_InputAdapter() {
    }

    @Override
    public GroupGet fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
        throw new IllegalStateException("Input type used in output position");
    }

    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, GroupGet groupGet) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(groupGet, "value");
        // An Optional.Absent id leaves the key out entirely. A Present holding null still writes
        // "id": null through NullableStringAdapter, so the server sees "not given" and "explicitly
        // null" as different requests.
        if (groupGet.getId() instanceof Optional.Present) {
            jsonWriter.name("id");
            new PresentAdapter<>(Adapters.NullableStringAdapter).toJson(jsonWriter, customScalarAdapters, (Optional.Present) groupGet.getId());
        }
        // Same rule as for id: with ownerId absent and id Present("g1"), the output is
        // {"id":"g1"}.
        if (groupGet.getOwnerId() instanceof Optional.Present) {
            jsonWriter.name("ownerId");
            new PresentAdapter<>(Adapters.NullableStringAdapter).toJson(jsonWriter, customScalarAdapters, (Optional.Present) groupGet.getOwnerId());
        }
    }
}
