package org.cyberix.android.app.service.status.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;

import org.cyberix.android.app.service.status.ElphUserStatusChangedSubscription;
import org.cyberix.android.app.service.status.fragment.ElphStatus;
import org.cyberix.android.app.service.status.fragment.ElphStatusImpl_ResponseAdapter;

public final class ElphUserStatusChangedSubscription_ResponseAdapter {
    public static final int $stable = 0;
    public static final ElphUserStatusChangedSubscription_ResponseAdapter INSTANCE = new ElphUserStatusChangedSubscription_ResponseAdapter();

    private ElphUserStatusChangedSubscription_ResponseAdapter() {
    }

    public static final class Data implements Adapter<ElphUserStatusChangedSubscription.Data> {
        public static final int $stable = 8;
        public static final Data INSTANCE = new Data();
        private static final List<String> RESPONSE_NAMES = ExceptionsKt.listOf("elphUserStatusChanged");

        private Data() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, ElphUserStatusChangedSubscription.Data value) {
            ResultKt.checkNotNullParameter("writer", writer);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            ResultKt.checkNotNullParameter("value", value);
            writer.name("elphUserStatusChanged");
            Adapters._obj(ElphUserStatusChanged.INSTANCE, true).toJson(writer, customScalarAdapters, value.getElphUserStatusChanged());
        }

        public ElphUserStatusChangedSubscription.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) {
            ResultKt.checkNotNullParameter("reader", reader);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            ElphUserStatusChangedSubscription.ElphUserStatusChanged elphUserStatusChanged = null;
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                elphUserStatusChanged = ((ElphUserStatusChangedSubscription.ElphUserStatusChanged) Adapters._obj(ElphUserStatusChanged.INSTANCE, true).fromJson(reader, customScalarAdapters));
            }
            ResultKt.checkNotNull(elphUserStatusChanged);
            return new ElphUserStatusChangedSubscription.Data(elphUserStatusChanged);
        }
    }

    public static final class ElphUserStatusChanged implements Adapter<ElphUserStatusChangedSubscription.ElphUserStatusChanged> {
        public static final int $stable = 8;
        public static final ElphUserStatusChanged INSTANCE = new ElphUserStatusChanged();
        private static final List<String> RESPONSE_NAMES = ExceptionsKt.listOf("__typename");

        private ElphUserStatusChanged() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, ElphUserStatusChangedSubscription.ElphUserStatusChanged value) {
            ResultKt.checkNotNullParameter("writer", writer);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            ResultKt.checkNotNullParameter("value", value);
            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            ElphStatusImpl_ResponseAdapter.ElphStatus.INSTANCE.toJson(writer, customScalarAdapters, value.getElphStatus());
        }

        public ElphUserStatusChangedSubscription.ElphUserStatusChanged fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) {
            ResultKt.checkNotNullParameter("reader", reader);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            String __typename = null;
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                __typename = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }
            reader.rewind();
            ElphStatus elphStatus = ElphStatusImpl_ResponseAdapter.ElphStatus.INSTANCE.fromJson(reader, customScalarAdapters);
            ResultKt.checkNotNull(__typename);
            return new ElphUserStatusChangedSubscription.ElphUserStatusChanged(__typename, elphStatus);
        }
    }
}
