/*
 * Converts the JSON response of the members query to and from GetMembersQuery.Data. Data handles
 * the "groupsGet" field and passes its object to GroupsGet through a buffered ObjectAdapter.
 * GroupsGet reads "__typename", then rewinds so MembersImpl_ResponseAdapter.Members can read the
 * fragment fields from that same object. Writing mirrors this nesting. All adapters are shared,
 * stateless INSTANCE singletons.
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


import org.cyberix.android.app.service.address_book.GetMembersQuery;
import org.cyberix.android.app.service.address_book.fragment.Members;
import org.cyberix.android.app.service.address_book.fragment.MembersImpl_ResponseAdapter;

public final class GetMembersQuery_ResponseAdapter {
    public static final int $stable = 0;

    public static final GetMembersQuery_ResponseAdapter INSTANCE = new GetMembersQuery_ResponseAdapter();

    private GetMembersQuery_ResponseAdapter() {
    }

    public static final class Data implements Adapter<GetMembersQuery.Data> {
        public static final int $stable = 8;

        public static final Data INSTANCE = new Data();

        /**
         * Since "groupsGet" is the only name listed, selectName gives 0 for it, and any other
         * value stops the read loop.
         */
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("groupsGet");

        private Data() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public GetMembersQuery.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            GetMembersQuery.GroupsGet groupsGet = null;

            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // The buffered wrapper holds the nested object in memory so GroupsGet can rewind
                // within it. On a duplicate key the later value replaces the earlier one.
                groupsGet = new ObjectAdapter<>(GroupsGet.INSTANCE, true).fromJson(reader, customScalarAdapters);
            }
            // When "groupsGet" is missing, the field stays null and this check fails rather than
            // producing Data with a null member.
            Intrinsics.checkNotNull(groupsGet);
            return new GetMembersQuery.Data(groupsGet);
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, GetMembersQuery.Data value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("groupsGet");
            // ObjectAdapter supplies the object's opening and closing braces, and GroupsGet.toJson
            // fills in only the fields.
            new ObjectAdapter<>(GroupsGet.INSTANCE, true).toJson(writer, customScalarAdapters, value.getGroupsGet());
        }
    }

    public static final class GroupsGet implements Adapter<GetMembersQuery.GroupsGet> {
        public static final int $stable = 8;

        public static final GroupsGet INSTANCE = new GroupsGet();

        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("__typename");

        private GroupsGet() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public GetMembersQuery.GroupsGet fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String __typename = null;

            while (reader.selectName(RESPONSE_NAMES) == 0) {
                __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }
            // Rewinding restarts the current object, so the Members fragment reads every field
            // from the start; in {"__typename":"Group",...} the typename is consumed here and
            // again by the fragment.
            reader.rewind();
            Members members = MembersImpl_ResponseAdapter.Members.INSTANCE.fromJson(reader, customScalarAdapters);
            // The check comes after the fragment parse, so an object lacking "__typename" fails
            // only after the Members fields have been read.
            Intrinsics.checkNotNull(__typename);
            return new GetMembersQuery.GroupsGet(__typename, members);
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, GetMembersQuery.GroupsGet value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            // The fragment's fields are written into the same object right after "__typename".
            MembersImpl_ResponseAdapter.Members.INSTANCE.toJson(writer, customScalarAdapters, value.getMembers());
        }
    }
}
