/*
 * Converts the JSON of a group-membership query into Members objects and back, using three Apollo
 * adapters nested in a chain. Members handles the top-level "result" key, a nullable list of
 * nullable objects. Each element goes to Result, which reads a group's id and __typename plus its
 * "members" list, and each entry of that list goes to Member, which reads id, kind and position.
 * Every adapter is a stateless singleton reached through INSTANCE. Each fromJson expects an
 * already opened object, and each toJson writes only name/value pairs, with the braces coming from
 * ObjectAdapter or the caller.
 */
package org.cyberix.android.app.service.address_book.fragment;

import java.io.IOException;
import com.apollographql.apollo3.api.ListAdapter;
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


public final class MembersImpl_ResponseAdapter {
    public static final int $stable = 0;
    public static final MembersImpl_ResponseAdapter INSTANCE = new MembersImpl_ResponseAdapter();

    /**
     * Reads one entry of a group's members list. Every field is optional, so nothing is checked
     * before the Member is built.
     */
    public static final class Member implements Adapter<org.cyberix.android.app.service.address_book.fragment.Members.Member> {
        public static final int $stable;

        public static final Member INSTANCE;

        private static final List<String> RESPONSE_NAMES;

        static {
            Member member = new Member();
            INSTANCE = member;
            // Index 0 is id, 1 is kind and 2 is position. The branches in fromJson depend on this
            // order.
            RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"id", "kind", "position"});
            $stable = 8;
        }

        private Member() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public org.cyberix.android.app.service.address_book.fragment.Members.Member fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String id = null;
            String kind = null;
            String position = null;
            // Takes keys as they arrive. The first selectName result outside 0..2 returns the
            // Member at once with whatever has been read, leaving absent keys null. For
            // {"kind":"a"} the result is Member(null, "a", null).
            while (true) {
                int selectedName = reader.selectName(RESPONSE_NAMES);
                if (selectedName == 0) {
                    // All three fields use NullableStringAdapter, so each may be JSON null. This
                    // matches the nullable id, kind and position fields in MembersSelections.
                    id = (String) Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
                } else if (selectedName == 1) {
                    kind = (String) Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
                } else {
                    if (selectedName != 2) {
                        return new org.cyberix.android.app.service.address_book.fragment.Members.Member(id, kind, position);
                    }
                    position = (String) Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
                }
            }
        }

        @Override
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, org.cyberix.android.app.service.address_book.fragment.Members.Member value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            // Always writes all three keys in this fixed order, and writes JSON null for any field
            // that is null.
            writer.name("id");
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.getId());
            writer.name("kind");
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.getKind());
            writer.name("position");
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.getPosition());
        }
    }

    /**
     * Outermost adapter of the chain. The elements of its "result" list are handed to this file's
     * Result adapter.
     */
    public static final class Members implements Adapter<org.cyberix.android.app.service.address_book.fragment.Members> {
        public static final int $stable;

        public static final Members INSTANCE;

        private static final List<String> RESPONSE_NAMES;

        static {
            Members members = new Members();
            INSTANCE = members;
            RESPONSE_NAMES = CollectionsKt.listOf("result");
            $stable = 8;
        }

        private Members() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public org.cyberix.android.app.service.address_book.fragment.Members fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            List list = null;
            // Reads only the "result" key (index 0), and any other selectName result stops the
            // loop. A missing key leaves the list null, and a repeated key keeps the last value.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // The outer NullableAdapter allows a null list and the inner one allows null
                // elements. ObjectAdapter opens and closes each element object around
                // Result.fromJson, without buffering it.
                list = (List) new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Result.INSTANCE, false)))).fromJson(reader, customScalarAdapters);
            }
            return new org.cyberix.android.app.service.address_book.fragment.Members(list);
        }

        @Override
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, org.cyberix.android.app.service.address_book.fragment.Members value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            // Writes the name, then writes the list through the same adapter chain as fromJson.
            // When getResult returns null, the output is JSON null.
            writer.name("result");
            new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Result.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.getResult());
        }
    }

    public static final class Result implements Adapter<org.cyberix.android.app.service.address_book.fragment.Members.Result> {
        public static final int $stable;

        public static final Result INSTANCE;

        private static final List<String> RESPONSE_NAMES;

        static {
            Result result = new Result();
            INSTANCE = result;
            // Index 0 is members, 1 is id and 2 is __typename. This matches the fromJson branches
            // and the field order that MembersSelections declares.
            RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"members", "id", "__typename"});
            $stable = 8;
        }

        private Result() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public org.cyberix.android.app.service.address_book.fragment.Members.Result fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            List list = null;
            String id = null;
            String typename = null;
            // Accepts keys in any order. Once selectName returns a value outside 0..2, the
            // required fields are checked and the Result is returned.
            while (true) {
                int selectedName = reader.selectName(RESPONSE_NAMES);
                if (selectedName == 0) {
                    // Each member object is parsed by Member.INSTANCE. Both the list and its
                    // entries may be null, so "members":null gives a Result whose member list is
                    // null.
                    list = (List) new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Member.INSTANCE, false)))).fromJson(reader, customScalarAdapters);
                } else if (selectedName == 1) {
                    id = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                } else {
                    if (selectedName != 2) {
                        // id and __typename are required. If either key never appeared,
                        // checkNotNull throws a NullPointerException here instead of returning,
                        // while members may still be null.
                        Intrinsics.checkNotNull(id);
                        Intrinsics.checkNotNull(typename);
                        return new org.cyberix.android.app.service.address_book.fragment.Members.Result(list, id, typename);
                    }
                    typename = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                }
            }
        }

        @Override
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, org.cyberix.android.app.service.address_book.fragment.Members.Result value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            // Writes members, id and __typename in this order. The two required fields use the
            // non-null StringAdapter.
            writer.name("members");
            new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Member.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.getMembers());
            writer.name("id");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getId());
            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
        }
    }

    private MembersImpl_ResponseAdapter() {
    }
}
