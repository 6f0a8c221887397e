/*
 * Reads and writes the response of GetCountContactsQuery, a contact count with no filter
 * variables. Data.fromJson reads contactsFind, ContactsFind.fromJson reads the nested meta object,
 * and Meta.fromJson reads the integer count. Writing follows the same nesting from the outside in.
 * Of the three levels, only contactsFind is required. The adapters never rewind, so the object
 * wrappers are unbuffered, and each adapter is a stateless singleton reached through INSTANCE.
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


import org.cyberix.android.app.service.address_book.GetCountContactsQuery;
import org.jetbrains.annotations.NotNull;

public final class GetCountContactsQuery_ResponseAdapter {

    public static final int $stable = 0;

    @NotNull
    public static final GetCountContactsQuery_ResponseAdapter INSTANCE = new GetCountContactsQuery_ResponseAdapter();

    private GetCountContactsQuery_ResponseAdapter() {
    }

    /**
     * Maps contactsFind to its meta object, which may be null.
     */
    public static final class ContactsFind implements Adapter<GetCountContactsQuery.ContactsFind> {

        public static final int $stable;

        @NotNull
        public static final ContactsFind INSTANCE = new ContactsFind();
        /**
         * meta is the only field selected, so any other field under contactsFind is skipped while
         * reading.
         */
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
        public GetCountContactsQuery.ContactsFind fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            GetCountContactsQuery.Meta meta = null;
            // selectName returns 0 for meta and -1 once the object closes. A second meta in the
            // same object replaces the first.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // A JSON null for meta gives null without calling Meta.fromJson. A meta field that
                // never appears leaves the starting null. In both cases a ContactsFind is still
                // returned.
                meta = (GetCountContactsQuery.Meta) new NullableAdapter<>(new ObjectAdapter<>(GetCountContactsQuery_ResponseAdapter.Meta.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            }
            return new GetCountContactsQuery.ContactsFind(meta);
        }

        @Override
        public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetCountContactsQuery.ContactsFind value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("meta");
            // A null meta is written as "meta": null instead of being left out, so the field name
            // is always present.
            new NullableAdapter<>(new ObjectAdapter<>(GetCountContactsQuery_ResponseAdapter.Meta.INSTANCE, false)).toJson(writer, customScalarAdapters, value.getMeta());
        }
    }

    /**
     * Top-level data of the query, holding the required contactsFind object.
     */
    public static final class Data implements Adapter<GetCountContactsQuery.Data> {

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
        public GetCountContactsQuery.Data fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            GetCountContactsQuery.ContactsFind contactsFind = null;
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // No buffering is needed, because ContactsFind reads its object once, front to
                // back.
                contactsFind = (GetCountContactsQuery.ContactsFind) new ObjectAdapter<>(GetCountContactsQuery_ResponseAdapter.ContactsFind.INSTANCE, false).fromJson(reader, customScalarAdapters);
            }
            // If contactsFind is missing, this check throws NullPointerException rather than
            // returning Data with a null result.
            Intrinsics.checkNotNull(contactsFind);
            return new GetCountContactsQuery.Data(contactsFind);
        }

        @Override
        public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetCountContactsQuery.Data value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("contactsFind");
            // The unbuffered wrapper matches the reading path, and contactsFind is written as a
            // nested JSON object.
            new ObjectAdapter<>(GetCountContactsQuery_ResponseAdapter.ContactsFind.INSTANCE, false).toJson(writer, customScalarAdapters, value.getContactsFind());
        }
    }

    /**
     * Maps the meta object to a count that may be null.
     */
    public static final class Meta implements Adapter<GetCountContactsQuery.Meta> {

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
        public GetCountContactsQuery.Meta fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Integer count = null;
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // Both a JSON null and a missing count end up as null. For example, {"count": 0}
                // gives Meta(0), while {"count": null} and {} both give Meta(null), so a zero
                // count and an unknown count stay distinct.
                count = (Integer) Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters);
            }
            return new GetCountContactsQuery.Meta(count);
        }

        @Override
        public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetCountContactsQuery.Meta value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("count");
            // NullableIntAdapter writes a JSON null when count is null, so the field is present in
            // every output.
            Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.getCount());
        }
    }
}
