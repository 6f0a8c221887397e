/*
 * Turns the JSON response of the mutation that registers a status with an expiry in seconds into
 * its Data object, and writes it back the same way. Data reads the single registerAccountStatus
 * field and hands that object to RegisterAccountStatus through a buffering ObjectAdapter.
 * RegisterAccountStatus reads __typename, then rewinds the buffered object so the Account fragment
 * adapter can read its fields from the same JSON. Writing mirrors this: __typename first, then the
 * fragment's fields into the same object, so the fragment is flattened into its parent rather than
 * nested under its own key.
 */
package org.cyberix.android.app.service.status.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.ObjectAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.List;


import org.cyberix.android.app.service.status.RegisterUserStatusWithExpireSecondsMutation;
import org.cyberix.android.app.service.status.fragment.Account;
import org.cyberix.android.app.service.status.fragment.AccountImpl_ResponseAdapter;

public final class RegisterUserStatusWithExpireSecondsMutation_ResponseAdapter {
    public static final int $stable = 0;
    public static final RegisterUserStatusWithExpireSecondsMutation_ResponseAdapter INSTANCE = new RegisterUserStatusWithExpireSecondsMutation_ResponseAdapter();

    public static final class Data implements Adapter<RegisterUserStatusWithExpireSecondsMutation.Data> {
        public static final int $stable;
        public static final Data INSTANCE = new Data();
        /**
         * The field names Data accepts. selectName returns an index into this list, so 0 always
         * means registerAccountStatus.
         */
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("registerAccountStatus");

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        static {
            int i = 8;
            $stable = i;
        }

        @Override // com.apollographql.apollo3.api.Adapter
        public RegisterUserStatusWithExpireSecondsMutation.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            // Stays null if the response never contains the field; the not-null check after the
            // loop then throws.
            RegisterUserStatusWithExpireSecondsMutation.RegisterAccountStatus registerAccountStatus = null;
            // selectName skips the values of unknown keys and returns -1 at the end of the object,
            // which ends the loop. A repeated key overwrites the earlier value.
            while (reader.selectName(getRESPONSE_NAMES()) == 0) {
                // With the flag set to true, ObjectAdapter buffers the nested object before
                // parsing it. The rewind in RegisterAccountStatus depends on that buffering.
                registerAccountStatus = (RegisterUserStatusWithExpireSecondsMutation.RegisterAccountStatus) new ObjectAdapter<>(RegisterAccountStatus.INSTANCE, true).fromJson(reader, customScalarAdapters);
            }
            // Data cannot hold a missing status, so a response without registerAccountStatus fails
            // here with an exception.
            Intrinsics.checkNotNull(registerAccountStatus);
            return new RegisterUserStatusWithExpireSecondsMutation.Data(registerAccountStatus);
        }

        private Data() {
        }

        @Override // com.apollographql.apollo3.api.Adapter
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, RegisterUserStatusWithExpireSecondsMutation.Data value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("registerAccountStatus");
            // The ObjectAdapter opens and closes the nested JSON object around the fields that
            // RegisterAccountStatus writes.
            new ObjectAdapter<>(RegisterAccountStatus.INSTANCE, true).toJson(writer, customScalarAdapters, value.getRegisterAccountStatus());
        }
    }

    public static final class RegisterAccountStatus implements Adapter<RegisterUserStatusWithExpireSecondsMutation.RegisterAccountStatus> {
        public static final int $stable;
        public static final RegisterAccountStatus INSTANCE = new RegisterAccountStatus();
        /**
         * Only __typename is matched by name here; all the fragment's own fields are read later by
         * the Account adapter.
         */
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("__typename");

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        static {
            int i = 8;
            $stable = i;
        }

        @Override // com.apollographql.apollo3.api.Adapter
        public RegisterUserStatusWithExpireSecondsMutation.RegisterAccountStatus fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String str = null;
            // Every key other than __typename is skipped in this pass; the fragment read after the
            // rewind picks up those fields.
            while (reader.selectName(getRESPONSE_NAMES()) == 0) {
                str = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }
            // Read the same object again for the Account fragment fields
            reader.rewind();
            // The object is parsed a second time from its start. This only works on the buffered
            // reader that the ObjectAdapter in Data supplies.
            Account account = AccountImpl_ResponseAdapter.Account.INSTANCE.fromJson(reader, customScalarAdapters);
            // This check runs after the fragment has been parsed, so a missing __typename throws
            // only once the Account has already been read.
            Intrinsics.checkNotNull(str);
            return new RegisterUserStatusWithExpireSecondsMutation.RegisterAccountStatus(str, account);
        }

        private RegisterAccountStatus() {
        }

        @Override // com.apollographql.apollo3.api.Adapter
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, RegisterUserStatusWithExpireSecondsMutation.RegisterAccountStatus value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            // __typename goes first, then the fragment adapter appends its fields to this same
            // object. That matches the flat shape the reader expects.
            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            AccountImpl_ResponseAdapter.Account.INSTANCE.toJson(writer, customScalarAdapters, value.getAccount());
        }
    }

    private RegisterUserStatusWithExpireSecondsMutation_ResponseAdapter() {
    }
}
