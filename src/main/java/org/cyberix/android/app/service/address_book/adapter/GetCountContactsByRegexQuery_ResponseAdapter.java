package org.cyberix.android.app.service.address_book.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;

import org.cyberix.android.app.service.address_book.GetCountContactsByRegexQuery;
import org.jetbrains.annotations.NotNull;

/**
 * Holds the nested response adapters of GetCountContactsByRegexQuery. The result nests as
 * data.contactsFind.meta.count.
 */
public final class GetCountContactsByRegexQuery_ResponseAdapter {

    public static final int $stable = 0;

    @NotNull
    public static final GetCountContactsByRegexQuery_ResponseAdapter INSTANCE = new GetCountContactsByRegexQuery_ResponseAdapter();

    private GetCountContactsByRegexQuery_ResponseAdapter() {
    }

    /**
     * contactsFind here selects only meta. Parsing it needs no rewind, which is why the Data
     * adapter wraps it with false rather than true.
     */
    public static final class ContactsFind implements Adapter<GetCountContactsByRegexQuery.ContactsFind> {

        public static final int $stable;

        @NotNull
        public static final ContactsFind INSTANCE = new ContactsFind();
        private static final List<String> RESPONSE_NAMES = ExceptionsKt.listOf("meta");

        private ContactsFind() {
        }

        @NotNull
        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        static {
            $stable = 8;
        }

        @Override
        @NotNull
        public GetCountContactsByRegexQuery.ContactsFind fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) {
            ResultKt.checkNotNullParameter("reader", reader);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            GetCountContactsByRegexQuery.Meta meta = null;
            // The loop stops at the first result other than index 0, and a repeated meta key
            // overwrites the earlier value.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // meta is nullable. A missing key and an explicit null both leave meta null, and
                // the constructor accepts that.
                meta = (GetCountContactsByRegexQuery.Meta) Adapters._nullable(Adapters._obj(GetCountContactsByRegexQuery_ResponseAdapter.Meta.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            }
            return new GetCountContactsByRegexQuery.ContactsFind(meta);
        }

        @Override
        public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetCountContactsByRegexQuery.ContactsFind value) {
            ResultKt.checkNotNullParameter("writer", writer);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            ResultKt.checkNotNullParameter("value", value);
            writer.name("meta");
            Adapters._nullable(Adapters._obj(GetCountContactsByRegexQuery_ResponseAdapter.Meta.INSTANCE, false)).toJson(writer, customScalarAdapters, value.getMeta());
        }
    }

    public static final class Data implements Adapter<GetCountContactsByRegexQuery.Data> {

        public static final int $stable;

        @NotNull
        public static final Data INSTANCE = new Data();
        private static final List<String> RESPONSE_NAMES = ExceptionsKt.listOf("contactsFind");

        private Data() {
        }

        @NotNull
        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        static {
            $stable = 8;
        }

        @Override
        @NotNull
        public GetCountContactsByRegexQuery.Data fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) {
            ResultKt.checkNotNullParameter("reader", reader);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            GetCountContactsByRegexQuery.ContactsFind contactsFind = null;
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                contactsFind = (GetCountContactsByRegexQuery.ContactsFind) Adapters._obj(GetCountContactsByRegexQuery_ResponseAdapter.ContactsFind.INSTANCE, false).fromJson(reader, customScalarAdapters);
            }
            // Only contactsFind is required. A response that lacks it throws here, while gaps
            // deeper down become nulls.
            ResultKt.checkNotNull(contactsFind);
            return new GetCountContactsByRegexQuery.Data(contactsFind);
        }

        @Override
        public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetCountContactsByRegexQuery.Data value) {
            ResultKt.checkNotNullParameter("writer", writer);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            ResultKt.checkNotNullParameter("value", value);
            writer.name("contactsFind");
            Adapters._obj(GetCountContactsByRegexQuery_ResponseAdapter.ContactsFind.INSTANCE, false).toJson(writer, customScalarAdapters, value.getContactsFind());
        }
    }

    /**
     * Parses the meta object, whose only selected field is count.
     */
    public static final class Meta implements Adapter<GetCountContactsByRegexQuery.Meta> {

        public static final int $stable;

        @NotNull
        public static final Meta INSTANCE = new Meta();
        private static final List<String> RESPONSE_NAMES = ExceptionsKt.listOf("count");

        private Meta() {
        }

        @NotNull
        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        static {
            $stable = 8;
        }

        @Override
        @NotNull
        public GetCountContactsByRegexQuery.Meta fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) {
            ResultKt.checkNotNullParameter("reader", reader);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            Integer count = null;
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // count stays null when the server omits it or sends null, so callers see null,
                // not 0.
                count = (Integer) Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters);
            }
            return new GetCountContactsByRegexQuery.Meta(count);
        }

        @Override
        public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetCountContactsByRegexQuery.Meta value) {
            ResultKt.checkNotNullParameter("writer", writer);
            ResultKt.checkNotNullParameter("customScalarAdapters", customScalarAdapters);
            ResultKt.checkNotNullParameter("value", value);
            writer.name("count");
            // A null count is written as JSON null rather than dropped.
            Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.getCount());
        }
    }
}
