/*
 * Writes a ContactGet input object as a JSON object with a single required string field "id". It
 * is only for sending: reading one back always throws.
 */
package org.cyberix.android.app.service.address_book.type.adapter;

import java.io.IOException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.address_book.type.ContactGet;

public final class ContactGet_InputAdapter implements Adapter<ContactGet> {

    public static final ContactGet_InputAdapter INSTANCE = new ContactGet_InputAdapter();
    public static final int $stable = 0;

    private ContactGet_InputAdapter() {
    }

    @Override
    public ContactGet fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
        // Input objects only ever go out in requests, so parsing one from a response is treated as
        // a misuse.
        throw new IllegalStateException("Input type used in output position");
    }

    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, ContactGet contactGet) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(contactGet, "value");
        // The id goes out through the non-null StringAdapter with no presence check, so every
        // serialized ContactGet carries an "id" key.
        jsonWriter.name("id");
        Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, contactGet.getId());
    }
}
