/*
 * Converts the JSON response of the group-by-id query to and from GetGroupByIdQuery.Data. Data
 * handles the top-level object and its single "groupsGet" field, which it passes to GroupsGet
 * through a buffered ObjectAdapter. GroupsGet reads "__typename", then rewinds the reader so that
 * GroupImpl_ResponseAdapter.Group can read the fragment fields from the same object. Writing
 * follows the same nesting. Both nested adapters are stateless singletons reached through
 * INSTANCE.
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


import org.cyberix.android.app.service.address_book.GetGroupByIdQuery;
import org.cyberix.android.app.service.address_book.fragment.Group;
import org.cyberix.android.app.service.address_book.fragment.GroupImpl_ResponseAdapter;

public final class GetGroupByIdQuery_ResponseAdapter {
    public static final int $stable = 0;

    public static final GetGroupByIdQuery_ResponseAdapter INSTANCE = new GetGroupByIdQuery_ResponseAdapter();

    private GetGroupByIdQuery_ResponseAdapter() {
    }

    public static final class Data implements Adapter<GetGroupByIdQuery.Data> {
        public static final int $stable = 8;

        public static final Data INSTANCE = new Data();

        /**
         * Only "groupsGet" is listed, so selectName yields 0 for that key and the read loop stops
         * on any other result.
         */
        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("groupsGet");

        private Data() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public GetGroupByIdQuery.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            GetGroupByIdQuery.GroupsGet groupsGet = null;

            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // Buffering is switched on so the nested object is held in memory and GroupsGet
                // can rewind over it. A new wrapper is created on each pass, and a repeated key
                // simply overwrites the earlier value.
                groupsGet = new ObjectAdapter<>(GroupsGet.INSTANCE, true).fromJson(reader, customScalarAdapters);
            }
            // If the response has no "groupsGet" key, the variable stays null and this check fails
            // rather than building Data with a null field.
            Intrinsics.checkNotNull(groupsGet);
            return new GetGroupByIdQuery.Data(groupsGet);
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, GetGroupByIdQuery.Data value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("groupsGet");
            // The ObjectAdapter opens and closes the JSON object, so GroupsGet.toJson only writes
            // the fields inside it.
            new ObjectAdapter<>(GroupsGet.INSTANCE, true).toJson(writer, customScalarAdapters, value.getGroupsGet());
        }
    }

    public static final class GroupsGet implements Adapter<GetGroupByIdQuery.GroupsGet> {
        public static final int $stable = 8;

        public static final GroupsGet INSTANCE = new GroupsGet();

        private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("__typename");

        private GroupsGet() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        public GetGroupByIdQuery.GroupsGet fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String __typename = null;

            while (reader.selectName(RESPONSE_NAMES) == 0) {
                __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }
            // Rewinding returns to the start of the current object, so the fragment adapter sees
            // every field again, "__typename" included; for {"__typename":"Group",...} the name is
            // read once above and the whole object is read again below.
            reader.rewind();
            Group group = GroupImpl_ResponseAdapter.Group.INSTANCE.fromJson(reader, customScalarAdapters);
            // The typename is checked only after the fragment has been read, so an object without
            // "__typename" fails here even if the fragment fields parsed.
            Intrinsics.checkNotNull(__typename);
            return new GetGroupByIdQuery.GroupsGet(__typename, group);
        }

        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, GetGroupByIdQuery.GroupsGet value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
            // The fragment's fields go into the same object directly after "__typename", with no
            // separate object of their own.
            GroupImpl_ResponseAdapter.Group.INSTANCE.toJson(writer, customScalarAdapters, value.getGroup());
        }
    }
}
