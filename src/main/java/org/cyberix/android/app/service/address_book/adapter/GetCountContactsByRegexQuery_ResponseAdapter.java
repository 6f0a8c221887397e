/*
 * Reads and writes the response of GetCountContactsByRegexQuery, which carries a contact count.
 * Data.fromJson reads contactsFind through ContactsFind.fromJson, which reads meta through
 * Meta.fromJson, which reads the integer count; toJson walks the same chain outward. Only
 * contactsFind is required, while meta and count can be null or missing and come back as null. No
 * adapter here rewinds, so the ObjectAdapters are unbuffered, and each adapter holds no state and
 * is reached through INSTANCE.
 */
package org.cyberix.android.app.service.address_book.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.util.List;


import org.cyberix.android.app.service.address_book.GetCountContactsByRegexQuery;
import org.jetbrains.annotations.NotNull;

public final class GetCountContactsByRegexQuery_ResponseAdapter {

    public static final int $stable = 0;

    @NotNull
    public static final GetCountContactsByRegexQuery_ResponseAdapter INSTANCE = new GetCountContactsByRegexQuery_ResponseAdapter();

    private GetCountContactsByRegexQuery_ResponseAdapter() {
    }

    /**
     * Maps the contactsFind object, whose only selected field is meta.
     */
    public static final class ContactsFind implements Adapter<GetCountContactsByRegexQuery.ContactsFind> {

        public static final int $stable;

        @NotNull
        public static final ContactsFind INSTANCE = new ContactsFind();
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("meta");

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
        public GetCountContactsByRegexQuery.ContactsFind fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            GetCountContactsByRegexQuery.Meta meta = null;
            // selectName gives 0 for meta and -1 at the end of the object, skipping any other
            // fields. If meta is repeated, the last value is kept.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // A JSON null for meta gives null. A missing meta also gives null, because the
                // local variable keeps its starting value. Either way, ContactsFind is still
                // built.
                meta = (GetCountContactsByRegexQuery.Meta) new NullableAdapter<>(new ObjectAdapter<>(GetCountContactsByRegexQuery_ResponseAdapter.Meta.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            }
            return new GetCountContactsByRegexQuery.ContactsFind(meta);
        }

        @Override
        public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetCountContactsByRegexQuery.ContactsFind value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("meta");
            // For a null meta, NullableAdapter writes a JSON null and does not call Meta.toJson.
            new NullableAdapter<>(new ObjectAdapter<>(GetCountContactsByRegexQuery_ResponseAdapter.Meta.INSTANCE, false)).toJson(writer, customScalarAdapters, value.getMeta());
        }
    }

    /**
     * Top-level response data. contactsFind is the one selected field, and it must be present.
     */
    public static final class Data implements Adapter<GetCountContactsByRegexQuery.Data> {

        public static final int $stable;

        @NotNull
        public static final Data INSTANCE = new Data();
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("contactsFind");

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
        public GetCountContactsByRegexQuery.Data fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            GetCountContactsByRegexQuery.ContactsFind contactsFind = null;
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // Unbuffered reading is enough here, because ContactsFind.fromJson only reads
                // forward and never rewinds.
                contactsFind = (GetCountContactsByRegexQuery.ContactsFind) new ObjectAdapter<>(GetCountContactsByRegexQuery_ResponseAdapter.ContactsFind.INSTANCE, false).fromJson(reader, customScalarAdapters);
            }
            // A response without contactsFind throws NullPointerException instead of producing
            // Data with no result.
            Intrinsics.checkNotNull(contactsFind);
            return new GetCountContactsByRegexQuery.Data(contactsFind);
        }

        @Override
        public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetCountContactsByRegexQuery.Data value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("contactsFind");
            new ObjectAdapter<>(GetCountContactsByRegexQuery_ResponseAdapter.ContactsFind.INSTANCE, false).toJson(writer, customScalarAdapters, value.getContactsFind());
        }
    }

    /**
     * Maps the meta object to its optional count.
     */
    public static final class Meta implements Adapter<GetCountContactsByRegexQuery.Meta> {

        public static final int $stable;

        @NotNull
        public static final Meta INSTANCE = new Meta();
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("count");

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
        public GetCountContactsByRegexQuery.Meta fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Integer count = null;
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // NullableIntAdapter accepts a JSON null, and a missing count also leaves null, so
                // callers must handle an unknown count. For example, {"count": 12} gives Meta(12)
                // and {} gives Meta(null).
                count = (Integer) Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters);
            }
            return new GetCountContactsByRegexQuery.Meta(count);
        }

        @Override
        public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetCountContactsByRegexQuery.Meta value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("count");
            // A null count is written as "count": null, so the field name is always in the output.
            Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.getCount());
        }
    }
}
