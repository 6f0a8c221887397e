package org.cyberix.android.app.service.status.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;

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
        private static final List<String> RESPONSE_NAMES = ExceptionsKt.listOf("registerAccountStatus");

        private Data() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, RegisterUserStatusWithExpireDateMutation.Data value) {
            ResultKt.checkNotNullParameter("writer", writer);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            ResultKt.checkNotNullParameter("value", value);
            writer.name("registerAccountStatus");
            Adapters._obj(RegisterAccountStatus.INSTANCE, true).toJson(writer, customScalarAdapters, value.getRegisterAccountStatus());
        }

        public RegisterUserStatusWithExpireDateMutation.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) {
            ResultKt.checkNotNullParameter("reader", reader);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            RegisterUserStatusWithExpireDateMutation.RegisterAccountStatus registerAccountStatus = null;
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                registerAccountStatus = ((RegisterUserStatusWithExpireDateMutation.RegisterAccountStatus) Adapters._obj(RegisterAccountStatus.INSTANCE, true).fromJson(reader, customScalarAdapters));
            }
            ResultKt.checkNotNull(registerAccountStatus);
            return new RegisterUserStatusWithExpireDateMutation.Data(registerAccountStatus);
        }
    }

    public static final class RegisterAccountStatus implements Adapter<RegisterUserStatusWithExpireDateMutation.RegisterAccountStatus> {
        public static final int $stable = 8;
        public static final RegisterAccountStatus INSTANCE = new RegisterAccountStatus();
        private static final List<String> RESPONSE_NAMES = ExceptionsKt.listOf("__typename");

        private RegisterAccountStatus() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, RegisterUserStatusWithExpireDateMutation.RegisterAccountStatus value) {
            ResultKt.checkNotNullParameter("writer", writer);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            ResultKt.checkNotNullParameter("value", value);
            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            AccountImpl_ResponseAdapter.Account.INSTANCE.toJson(writer, customScalarAdapters, value.getAccount());
        }

        public RegisterUserStatusWithExpireDateMutation.RegisterAccountStatus fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) {
            ResultKt.checkNotNullParameter("reader", reader);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            String __typename = null;
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                __typename = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }
            reader.rewind();
            Account account = AccountImpl_ResponseAdapter.Account.INSTANCE.fromJson(reader, customScalarAdapters);
            ResultKt.checkNotNull(__typename);
            return new RegisterUserStatusWithExpireDateMutation.RegisterAccountStatus(__typename, account);
        }
    }
}
