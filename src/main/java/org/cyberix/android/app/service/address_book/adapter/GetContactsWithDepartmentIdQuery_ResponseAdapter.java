/*
 * Reads and writes the response data of GetContactsWithDepartmentIdQuery. Data.fromJson takes the
 * contactsFind field and passes it to ContactsFind.fromJson through a buffered ObjectAdapter.
 * ContactsFind reads __typename, then rewinds to the start of that same object so
 * ContactWithDepartmentsImpl_ResponseAdapter can read the fragment's fields from it. The toJson
 * methods follow the same path in reverse, writing __typename and then the fragment's fields into
 * one JSON object. Every adapter holds no state and is reached through its INSTANCE.
 */
package org.cyberix.android.app.service.address_book.adapter;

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


import org.cyberix.android.app.service.address_book.GetContactsWithDepartmentIdQuery;
import org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments;
import org.cyberix.android.app.service.address_book.fragment.ContactWithDepartmentsImpl_ResponseAdapter;
import org.jetbrains.annotations.NotNull;

public final class GetContactsWithDepartmentIdQuery_ResponseAdapter {

    public static final int $stable = 0;

    @NotNull
    public static final GetContactsWithDepartmentIdQuery_ResponseAdapter INSTANCE = new GetContactsWithDepartmentIdQuery_ResponseAdapter();

    private GetContactsWithDepartmentIdQuery_ResponseAdapter() {
    }

    /**
     * Maps the contactsFind object to a type name plus the ContactWithDepartments fragment read
     * from the same JSON object.
     */
    public static final class ContactsFind implements Adapter<GetContactsWithDepartmentIdQuery.ContactsFind> {

        public static final int $stable;

        @NotNull
        public static final ContactsFind INSTANCE = new ContactsFind();
        /**
         * Only __typename is selected on the first pass, so the fragment's fields are skipped here
         * and read after the rewind.
         */
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("__typename");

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
        public GetContactsWithDepartmentIdQuery.ContactsFind fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String __typename = null;
            // selectName returns 0 when it matches __typename and -1 when the object ends,
            // skipping any other names. If __typename appears more than once, the last value is
            // kept.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                __typename = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }
            // Rewinding only works on a buffered reader, which is why Data wraps this adapter in
            // ObjectAdapter with buffering turned on. Without the rewind, the fragment adapter
            // would start after the fields already read.
            reader.rewind();
            ContactWithDepartments contactWithDepartments = ContactWithDepartmentsImpl_ResponseAdapter.ContactWithDepartments.INSTANCE.fromJson(reader, customScalarAdapters);
            // A response with no __typename fails here with a NullPointerException instead of
            // producing a ContactsFind whose type name is null.
            Intrinsics.checkNotNull(__typename);
            return new GetContactsWithDepartmentIdQuery.ContactsFind(__typename, contactWithDepartments);
        }

        @Override
        public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetContactsWithDepartmentIdQuery.ContactsFind value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            // The fragment gets no field name of its own. Its fields are written into the same
            // object right after __typename, which is the flat layout fromJson expects.
            ContactWithDepartmentsImpl_ResponseAdapter.ContactWithDepartments.INSTANCE.toJson(writer, customScalarAdapters, value.getContactWithDepartments());
        }
    }

    /**
     * Top-level response data, where contactsFind is the one selected, required field.
     */
    public static final class Data implements Adapter<GetContactsWithDepartmentIdQuery.Data> {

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
        public GetContactsWithDepartmentIdQuery.Data fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            GetContactsWithDepartmentIdQuery.ContactsFind contactsFind = null;
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // The true flag buffers the contactsFind object so that ContactsFind.fromJson can
                // rewind over it.
                contactsFind = (GetContactsWithDepartmentIdQuery.ContactsFind) new ObjectAdapter<>(GetContactsWithDepartmentIdQuery_ResponseAdapter.ContactsFind.INSTANCE, true).fromJson(reader, customScalarAdapters);
            }
            // contactsFind is required, so a response without it throws NullPointerException here.
            Intrinsics.checkNotNull(contactsFind);
            return new GetContactsWithDepartmentIdQuery.Data(contactsFind);
        }

        @Override
        public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull GetContactsWithDepartmentIdQuery.Data value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("contactsFind");
            // The buffered wrapper is used here too, so writing matches the reading path.
            new ObjectAdapter<>(GetContactsWithDepartmentIdQuery_ResponseAdapter.ContactsFind.INSTANCE, true).toJson(writer, customScalarAdapters, value.getContactsFind());
        }
    }
}
