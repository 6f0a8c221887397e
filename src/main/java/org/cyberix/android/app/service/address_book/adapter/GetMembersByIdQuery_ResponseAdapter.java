/*
 * Converts the JSON response of the members-by-id query to and from GetMembersByIdQuery.Data. Data
 * reads and writes the single "groupsFind" field and passes its object to GroupsFind through a
 * buffered ObjectAdapter. GroupsFind takes "__typename", rewinds, and lets
 * MembersImpl_ResponseAdapter.Members parse the fragment fields from that same object. Writing
 * nests the same way. The adapters keep no state and are shared through INSTANCE.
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


import org.cyberix.android.app.service.address_book.GetMembersByIdQuery;
import org.cyberix.android.app.service.address_book.fragment.Members;
import org.cyberix.android.app.service.address_book.fragment.MembersImpl_ResponseAdapter;

public final class GetMembersByIdQuery_ResponseAdapter {
    public static final int $stable = 0;

    public static final GetMembersByIdQuery_ResponseAdapter INSTANCE = new GetMembersByIdQuery_ResponseAdapter();

    private GetMembersByIdQuery_ResponseAdapter() {
    }

    public static final class Data implements Adapter<GetMembersByIdQuery.Data> {
        public static final int $stable = 8;

        public static final Data INSTANCE = new Data();

        /**
         * With only "groupsFind" listed, selectName returns 0 for that key, and any other result
         * ends the read loop.
         */
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("groupsFind");

        private Data() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public GetMembersByIdQuery.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            GetMembersByIdQuery.GroupsFind groupsFind = null;

            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // Buffering keeps the nested object in memory, which is what allows the rewind in
                // GroupsFind.fromJson. If the key occurs twice, the last value read wins.
                groupsFind = new ObjectAdapter<>(GroupsFind.INSTANCE, true).fromJson(reader, customScalarAdapters);
            }
            // A response without "groupsFind" leaves the field null, and this check then fails
            // instead of returning Data that holds null.
            Intrinsics.checkNotNull(groupsFind);
            return new GetMembersByIdQuery.Data(groupsFind);
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, GetMembersByIdQuery.Data value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("groupsFind");
            // The wrapping ObjectAdapter writes the braces around the nested object, so
            // GroupsFind.toJson writes only the members inside it.
            new ObjectAdapter<>(GroupsFind.INSTANCE, true).toJson(writer, customScalarAdapters, value.getGroupsFind());
        }
    }

    public static final class GroupsFind implements Adapter<GetMembersByIdQuery.GroupsFind> {
        public static final int $stable = 8;

        public static final GroupsFind INSTANCE = new GroupsFind();

        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("__typename");

        private GroupsFind() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public GetMembersByIdQuery.GroupsFind fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String __typename = null;

            while (reader.selectName(RESPONSE_NAMES) == 0) {
                __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }
            // After "__typename" has been read, the reader goes back to the start of the object so
            // the Members fragment can read all fields from the beginning. For
            // {"__typename":"Group",...} the name is therefore read twice: once here and once by
            // the fragment.
            reader.rewind();
            Members members = MembersImpl_ResponseAdapter.Members.INSTANCE.fromJson(reader, customScalarAdapters);
            // This check runs after the fragment parse, so a missing "__typename" is reported only
            // once the Members fields have already been read.
            Intrinsics.checkNotNull(__typename);
            return new GetMembersByIdQuery.GroupsFind(__typename, members);
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, GetMembersByIdQuery.GroupsFind value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            // The fragment adapter adds its fields to the object already open for "__typename"
            // instead of writing a nested object.
            MembersImpl_ResponseAdapter.Members.INSTANCE.toJson(writer, customScalarAdapters, value.getMembers());
        }
    }
}
