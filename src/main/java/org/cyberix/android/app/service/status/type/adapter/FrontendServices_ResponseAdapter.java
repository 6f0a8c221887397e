/*
 * Converts the FrontendServices GraphQL enum to and from its JSON string for Apollo. fromJson
 * reads a string and resolves it with the companion's safeValueOf, and toJson emits the raw value.
 * The constructor is private, so callers share the single stateless INSTANCE.
 */
package org.cyberix.android.app.service.status.type.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.service.status.type.FrontendServices;
import org.jetbrains.annotations.NotNull;

public final class FrontendServices_ResponseAdapter implements Adapter<FrontendServices> {
    public static final int $stable = 0;
    @NotNull
    public static final FrontendServices_ResponseAdapter INSTANCE = new FrontendServices_ResponseAdapter();

    public FrontendServices fromJson(@NotNull JsonReader reader,
                                     @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        String s = reader.nextString();
        // A JSON null fails this non-null check with an exception, so safeValueOf only ever
        // receives a real string.
        Intrinsics.checkNotNull(s);
        return FrontendServices.Companion.safeValueOf(s);
    }

    public void toJson(@NotNull JsonWriter writer,
                       @NotNull CustomScalarAdapters customScalarAdapters,
                       @NotNull FrontendServices value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // Writes the raw string, the form that fromJson expects to read back.
        writer.value(value.getRawValue());
    }

    private FrontendServices_ResponseAdapter() {}
}
