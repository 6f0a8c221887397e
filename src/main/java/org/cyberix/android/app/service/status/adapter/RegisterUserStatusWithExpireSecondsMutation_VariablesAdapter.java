/*
 * Writes the variables of the mutation that registers a user status with an expiry given as an
 * integer, and refuses to parse them back. The service and status fields are always written. The
 * secondsExpire and textWhenExpire fields appear only when their Optional is Present, and a
 * Present null is sent as an explicit JSON null.
 */
package org.cyberix.android.app.service.status.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.PresentAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.status.RegisterUserStatusWithExpireSecondsMutation;
import org.cyberix.android.app.service.status.type.adapter.FrontendServices_ResponseAdapter;

public final class RegisterUserStatusWithExpireSecondsMutation_VariablesAdapter implements Adapter<RegisterUserStatusWithExpireSecondsMutation> {
    public static final int $stable = 0;
    /**
     * Single shared instance; the private constructor keeps callers on it.
     */
    public static final RegisterUserStatusWithExpireSecondsMutation_VariablesAdapter INSTANCE = new RegisterUserStatusWithExpireSecondsMutation_VariablesAdapter();

    @Override
    public RegisterUserStatusWithExpireSecondsMutation fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        // Variables are only serialized into requests, so reading them is always an error.
        throw new IllegalStateException("Input type used in output position");
    }

    private RegisterUserStatusWithExpireSecondsMutation_VariablesAdapter() {
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, RegisterUserStatusWithExpireSecondsMutation value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // The method writes only names and values, so the caller must already have opened the
        // surrounding JSON object. The field order is service, status, then the optional fields.
        writer.name("service");
        FrontendServices_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.getService());
        writer.name("status");
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getStatus());
        // An Absent Optional leaves out both the key and the value, so the field is missing from
        // the request rather than null.
        if (value.getSecondsExpire() instanceof Optional.Present) {
            writer.name("secondsExpire");
            // PresentAdapter unwraps the Optional; NullableIntAdapter then writes the number, or
            // null when the Present holds null.
            new PresentAdapter<>(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getSecondsExpire());
        }
        if (value.getTextWhenExpire() instanceof Optional.Present) {
            writer.name("textWhenExpire");
            // Same rule as secondsExpire: the text is written only when Present, and it may be an
            // explicit null.
            new PresentAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, (Optional.Present) value.getTextWhenExpire());
        }
    }
}
