/*
 * Serializes the subscription's variables: toJson emits one userIds entry whose value is a JSON
 * array of the subscription's user id strings, and fromJson refuses to read variables back by
 * throwing. The adapter keeps no state and is reached through INSTANCE.
 */
package org.cyberix.android.app.service.status.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.ListAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.status.ElphUserStatusChangedSubscription;

public final class ElphUserStatusChangedSubscription_VariablesAdapter implements Adapter<ElphUserStatusChangedSubscription> {
    public static final int $stable = 0;
    public static final ElphUserStatusChangedSubscription_VariablesAdapter INSTANCE = new ElphUserStatusChangedSubscription_VariablesAdapter();

    private ElphUserStatusChangedSubscription_VariablesAdapter() {
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, ElphUserStatusChangedSubscription value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // Writes just the name and its array value, leaving the surrounding object to the caller;
        // an empty list is written as [].
        writer.name("userIds");
        new ListAdapter<>(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.getUserIds());
    }

    public ElphUserStatusChangedSubscription fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        // Reached only after both null checks, this throws IllegalStateException on every call
        // without consuming the reader.
        throw new IllegalStateException("Input type used in output position");
    }
}
