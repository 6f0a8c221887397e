/*
 * Converts an account fragment between Apollo's JSON reader and writer and the Account model. It
 * reads userId and status as required strings and other as an untyped JSON value. fromJson takes
 * names one at a time and fills local slots until the reader gives an index outside the list, then
 * builds the model. toJson writes the same three fields in a fixed order. Both adapters are
 * stateless singletons reached through INSTANCE.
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


public final class AccountImpl_ResponseAdapter {

    public static final AccountImpl_ResponseAdapter INSTANCE = new AccountImpl_ResponseAdapter();
    public static final int $stable = 0;

    public static final class Account implements Adapter<org.cyberix.android.app.service.status.fragment.Account> {

        public static final Account INSTANCE = new Account();

        /**
         * Position matters here: selectName returns the index into this list, so 0, 1 and 2 must
         * stay aligned with the branches in fromJson.
         */
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"userId", "status", "other"});
        public static final int $stable = 8;

        private Account() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public org.cyberix.android.app.service.status.fragment.Account fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String str = null;
            String str2 = null;
            Object obj = null;
            // Loops over the object's keys; if a key repeats, the later value overwrites the
            // earlier one.
            while (true) {
                int selectName = reader.selectName(RESPONSE_NAMES);
                if (selectName == 0) {
                    str = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                } else if (selectName == 1) {
                    str2 = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                } else {
                    // Any index outside 0–2 ends the read. A required field that never appeared is
                    // still null at this point, so checkNotNull throws a NullPointerException
                    // instead of building an incomplete Account.
                    if (selectName != 2) {
                        Intrinsics.checkNotNull(str);
                        Intrinsics.checkNotNull(str2);
                        Intrinsics.checkNotNull(obj);
                        return new org.cyberix.android.app.service.status.fragment.Account(str, str2, obj);
                    }
                    obj = Adapters.AnyAdapter.fromJson(reader, customScalarAdapters);
                }
            }
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, org.cyberix.android.app.service.status.fragment.Account value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            // Writes only name/value pairs, so the caller must have opened the enclosing JSON
            // object and must close it afterwards.
            writer.name("userId");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getUserId());
            writer.name("status");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getStatus());
            writer.name("other");
            Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.getOther());
        }
    }

    private AccountImpl_ResponseAdapter() {
    }
}
