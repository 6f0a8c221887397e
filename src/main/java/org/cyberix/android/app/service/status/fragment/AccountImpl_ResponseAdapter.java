package org.cyberix.android.app.service.status.fragment;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;

public final class AccountImpl_ResponseAdapter {

    public static final AccountImpl_ResponseAdapter INSTANCE = new AccountImpl_ResponseAdapter();
    public static final int $stable = 0;

    public static final class Account implements Adapter {

        public static final Account INSTANCE = new Account();

        /**
         * List order sets the selectName indices used in fromJson: 0 is userId, 1 is status, 2 is
         * other. Reordering it remaps the fields.
         */
        private static final List<String> RESPONSE_NAMES = ExceptionsKt.listOf(new String[]{"userId", "status", "other"});
        public static final int $stable = 8;

        private Account() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public org.cyberix.android.app.service.status.fragment.Account fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) {
            ResultKt.checkNotNullParameter("reader", reader);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            String str = null;
            String str2 = null;
            Object obj = null;
            // Reads keys until selectName returns an index outside 0–2, which ends the object.
            while (true) {
                int selectName = reader.selectName(RESPONSE_NAMES);
                if (selectName == 0) {
                    str = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                } else if (selectName == 1) {
                    str2 = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                } else {
                    if (selectName != 2) {
                        // All three fields are required. If any is absent, these checks throw
                        // instead of building a partial Account.
                        ResultKt.checkNotNull(str);
                        ResultKt.checkNotNull(str2);
                        ResultKt.checkNotNull(obj);
                        return new org.cyberix.android.app.service.status.fragment.Account(str, str2, obj);
                    }
                    // "other" is read as untyped JSON, so any value shape is accepted.
                    obj = Adapters.AnyAdapter.fromJson(reader, customScalarAdapters);
                }
            }
        }

        @Override
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, Object value) {
            // Bridge for the untyped Adapter interface. A value that is not an Account throws
            // ClassCastException.
            toJson(writer, customScalarAdapters, (org.cyberix.android.app.service.status.fragment.Account) value);
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, org.cyberix.android.app.service.status.fragment.Account value) {
            ResultKt.checkNotNullParameter("writer", writer);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            ResultKt.checkNotNullParameter("value", value);
            // Key names must match RESPONSE_NAMES so fromJson can read this output back.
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
