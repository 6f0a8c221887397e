/*
 * Converts the RegisterUserStatusWithExpireDateMutation result between JSON and model objects.
 * Data reads or writes its one registerAccountStatus field via a buffered ObjectAdapter around
 * RegisterAccountStatus. RegisterAccountStatus collects __typename, rewinds, and passes the same
 * object to the shared Account fragment adapter. Because that rewind needs a buffered reader, the
 * inner adapter only works correctly under this wrapper.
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


import org.cyberix.android.app.service.status.RegisterUserStatusWithExpireDateMutation;
import org.cyberix.android.app.service.status.fragment.Account;
import org.cyberix.android.app.service.status.fragment.AccountImpl_ResponseAdapter;

public final class RegisterUserStatusWithExpireDateMutation_ResponseAdapter {
    public static final int $stable = 0;
    public static final RegisterUserStatusWithExpireDateMutation_ResponseAdapter INSTANCE = new RegisterUserStatusWithExpireDateMutation_ResponseAdapter();

    private RegisterUserStatusWithExpireDateMutation_ResponseAdapter() {
    }

    public static final class Data implements Adapter<RegisterUserStatusWithExpireDateMutation.Data> {
        public static final int $stable = 8;
        public static final Data INSTANCE = new Data();
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("registerAccountStatus");

        private Data() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, RegisterUserStatusWithExpireDateMutation.Data value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("registerAccountStatus");
            // The wrapper writes one JSON object for the field; inside it the inner adapter writes
            // __typename and then the Account fields.
            new ObjectAdapter<>(RegisterAccountStatus.INSTANCE, true).toJson(writer, customScalarAdapters, value.getRegisterAccountStatus());
        }

        /**
         * Parses the result object; if registerAccountStatus never appears, the local remains null
         * and checkNotNull throws instead of building Data.
         */
        public RegisterUserStatusWithExpireDateMutation.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            RegisterUserStatusWithExpireDateMutation.RegisterAccountStatus registerAccountStatus = null;
            // selectName returns 0 for the only listed key and -1 once the object's names run out,
            // ending the loop; if the key repeats, the later value is kept.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                registerAccountStatus = ((RegisterUserStatusWithExpireDateMutation.RegisterAccountStatus) new ObjectAdapter<>(RegisterAccountStatus.INSTANCE, true).fromJson(reader, customScalarAdapters));
            }
            Intrinsics.checkNotNull(registerAccountStatus);
            return new RegisterUserStatusWithExpireDateMutation.Data(registerAccountStatus);
        }
    }

    public static final class RegisterAccountStatus implements Adapter<RegisterUserStatusWithExpireDateMutation.RegisterAccountStatus> {
        public static final int $stable = 8;
        public static final RegisterAccountStatus INSTANCE = new RegisterAccountStatus();
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("__typename");

        private RegisterAccountStatus() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, RegisterUserStatusWithExpireDateMutation.RegisterAccountStatus value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            // The Account fragment continues writing into the same object after __typename, so the
            // result is one flat JSON object.
            AccountImpl_ResponseAdapter.Account.INSTANCE.toJson(writer, customScalarAdapters, value.getAccount());
        }

        public RegisterUserStatusWithExpireDateMutation.RegisterAccountStatus fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String __typename = null;
            // This loop records only __typename; other keys are skipped now and revisited by the
            // fragment adapter once the reader is rewound.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                __typename = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }
            // Goes back to the start of the current object so the Account adapter reads every key
            // from the first; the buffered reader from the enclosing ObjectAdapter is what makes
            // going back possible.
            reader.rewind();
            Account account = AccountImpl_ResponseAdapter.Account.INSTANCE.fromJson(reader, customScalarAdapters);
            // This check runs after the Account parse, so a missing __typename surfaces only after
            // the fragment is read. Example: {"__typename":"A", ...} gives __typename "A" together
            // with an Account built from the same keys.
            Intrinsics.checkNotNull(__typename);
            return new RegisterUserStatusWithExpireDateMutation.RegisterAccountStatus(__typename, account);
        }
    }
}
