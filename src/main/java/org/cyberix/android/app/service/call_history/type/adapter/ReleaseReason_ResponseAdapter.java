/*
 * Converts ReleaseReason values to and from their JSON string form for response parsing. Writing
 * emits the value's raw string, and reading turns the next JSON string back into a constant
 * through the enum's companion. A single shared INSTANCE is created at class load.
 */
package org.cyberix.android.app.service.call_history.type.adapter;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.call_history.type.ReleaseReason;

public final class ReleaseReason_ResponseAdapter implements Adapter<ReleaseReason> {
    public static final ReleaseReason_ResponseAdapter INSTANCE;
    public static final int $stable = 0;

    private ReleaseReason_ResponseAdapter() {
    }

    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, ReleaseReason releaseReason) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(releaseReason, "value");
        // The raw string is written rather than the constant's Java name, so reading it back
        // through fromJson round-trips the same text.
        jsonWriter.value(releaseReason.getRawValue());
    }

    public ReleaseReason fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        String nextString = jsonReader.nextString();
        // A JSON null makes nextString return null, and this check then throws, so this adapter
        // never produces a null ReleaseReason.
        Intrinsics.checkNotNull(nextString);
        // How an unrecognised string maps to a constant is left entirely to safeValueOf.
        return ReleaseReason.Companion.safeValueOf(nextString);
    }

    static {
        INSTANCE = new ReleaseReason_ResponseAdapter();
    }
}
