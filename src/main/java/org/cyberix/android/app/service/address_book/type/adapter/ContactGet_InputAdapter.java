package org.cyberix.android.app.service.address_book.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import kotlin.ResultKt;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;

import org.cyberix.android.app.service.address_book.type.ContactGet;

/**
 * Write-only adapter for the ContactGet input object. Input types go out in requests and never
 * appear in responses.
 */
public final class ContactGet_InputAdapter implements Adapter {

    public static final ContactGet_InputAdapter INSTANCE = new ContactGet_InputAdapter();
    public static final int $stable = 0;

    private ContactGet_InputAdapter() {
    }

    @Override
    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, Object value) {
        toJson(jsonWriter, customScalarAdapters, (ContactGet) value);
    }

    @Override
    public ContactGet fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) {
        // Always throws. Reading an input type from a response is a misuse, not a recoverable
        // case.
        throw ResultKt$$ExternalSyntheticCheckNotZero0.m("reader", jsonReader, "customScalarAdapters", customScalarAdapters, "Input type used in output position");
    }

    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, ContactGet contactGet) {
        ResultKt.checkNotNullParameter("writer", jsonWriter);
        ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
        ResultKt.checkNotNullParameter("value", contactGet);
        // id is required, so the key is always written.
        jsonWriter.name("id");
        Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, contactGet.getId());
    }
}
