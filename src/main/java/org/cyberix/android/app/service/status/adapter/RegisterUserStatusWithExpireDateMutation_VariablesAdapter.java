/*
 * Writes the variables of the mutation that registers a user status with an expiry instant, as
 * JSON fields of a GraphQL request, and refuses to read them back. The service and status fields
 * are always written. The expires and textWhenExpire fields are written only when their Optional
 * is Present, so an Absent value leaves the key out of the request. A Present holding null writes
 * an explicit JSON null.
 */
package org.cyberix.android.app.service.status.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.PresentAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.adapter.KotlinxInstantAdapter;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.status.RegisterUserStatusWithExpireDateMutation;
import org.cyberix.android.app.service.status.type.adapter.FrontendServices_ResponseAdapter;

public final class RegisterUserStatusWithExpireDateMutation_VariablesAdapter implements Adapter<RegisterUserStatusWithExpireDateMutation> {
    public static final int $stable = 0;
    /**
     * Shared single instance; the constructor is private, so callers always use this one.
     */
    public static final RegisterUserStatusWithExpireDateMutation_VariablesAdapter INSTANCE = new RegisterUserStatusWithExpireDateMutation_VariablesAdapter();

    @Override
    public RegisterUserStatusWithExpireDateMutation fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        // Variables only travel from client to server and are never parsed from a response, so any
        // read fails here after the parameter checks.
        throw new IllegalStateException("Input type used in output position");
    }

    private RegisterUserStatusWithExpireDateMutation_VariablesAdapter() {
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, RegisterUserStatusWithExpireDateMutation value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // The method writes names and values only, never beginObject, so the caller must already
        // have opened the enclosing JSON object. The keys come out in this order: service, status,
        // then the optional ones.
        writer.name("service");
        FrontendServices_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.getService());
        writer.name("status");
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getStatus());
        // An Absent Optional skips both the key and the value, so the request omits the field
        // entirely rather than sending null.
        if (value.getExpires() instanceof Optional.Present) {
            writer.name("expires");
            // PresentAdapter unwraps the Present value. NullableAdapter then writes null for a
            // null instant and hands a non-null one to KotlinxInstantAdapter for serialization.
            new PresentAdapter<>(new NullableAdapter<>(KotlinxInstantAdapter.INSTANCE)).toJson(writer, customScalarAdapters, (Optional.Present) value.getExpires());
        }
        if (value.getTextWhenExpire() instanceof Optional.Present) {
            writer.name("textWhenExpire");
            // Same Present check as expires; a Present null here writes a JSON null string value.
            new PresentAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getTextWhenExpire());
        }
    }
}
