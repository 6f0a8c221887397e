/*
 * Converts the additional-status fragment between Apollo's JSON reader and writer and the
 * AdditionalElphStatus model. Its three fields, emoji, text and exp, are all read and written with
 * the nullable string adapter. A JSON null, or a key that never shows up, simply leaves the field
 * null. fromJson and toJson share the field order defined by RESPONSE_NAMES, and the singleton
 * adapter keeps no state between calls.
 */
package org.cyberix.android.app.service.status.fragment;

import java.io.IOException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.List;


public final class AdditionalElphStatusImpl_ResponseAdapter {

    public static final AdditionalElphStatusImpl_ResponseAdapter INSTANCE = new AdditionalElphStatusImpl_ResponseAdapter();
    public static final int $stable = 0;

    public static final class AdditionalElphStatus implements Adapter<org.cyberix.android.app.service.status.fragment.AdditionalElphStatus> {

        public static final AdditionalElphStatus INSTANCE = new AdditionalElphStatus();

        /**
         * The index selectName returns refers to this list: emoji is 0, text is 1 and exp is 2,
         * matching the branches below.
         */
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"emoji", "text", "exp"});
        public static final int $stable = 8;

        private AdditionalElphStatus() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public org.cyberix.android.app.service.status.fragment.AdditionalElphStatus fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String str = null;
            String str2 = null;
            String str3 = null;
            // Each listed key that is found fills its slot; a repeated key keeps the last value
            // read.
            while (true) {
                int selectName = reader.selectName(RESPONSE_NAMES);
                if (selectName == 0) {
                    str = (String) Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
                } else if (selectName == 1) {
                    str2 = (String) Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
                } else {
                    // Unlike the account adapter there is no null check here, so an empty object
                    // yields an AdditionalElphStatus with all three fields null.
                    if (selectName != 2) {
                        return new org.cyberix.android.app.service.status.fragment.AdditionalElphStatus(str, str2, str3);
                    }
                    str3 = (String) Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
                }
            }
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, org.cyberix.android.app.service.status.fragment.AdditionalElphStatus value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            // Every field is written even when its value is null, which produces an explicit JSON
            // null. The caller owns opening and closing the enclosing object.
            writer.name("emoji");
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.getEmoji());
            writer.name("text");
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.getText());
            writer.name("exp");
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.getExp());
        }
    }

    private AdditionalElphStatusImpl_ResponseAdapter() {
    }
}
