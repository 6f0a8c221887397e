/*
 * Converts the JSON of a group query result into Group objects and back, through the Apollo
 * adapter interface. Group reads or writes one "result" key. Its value is a nullable list of
 * nullable objects, and Result handles each object's id, commonName and __typename keys. Both
 * adapters are stateless singletons reached through INSTANCE. Each fromJson expects the reader to
 * be already inside an opened object, and each toJson writes only name/value pairs into an object
 * that ObjectAdapter or the caller has opened.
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


public final class GroupImpl_ResponseAdapter {
    public static final int $stable = 0;
    public static final GroupImpl_ResponseAdapter INSTANCE = new GroupImpl_ResponseAdapter();

    public static final class Group implements Adapter<org.cyberix.android.app.service.address_book.fragment.Group> {
        public static final int $stable;

        public static final Group INSTANCE;

        /**
         * Keys this adapter recognises. selectName returns a key's index in this list, so the list
         * order decides which branch of fromJson handles each key.
         */
        private static final List<String> RESPONSE_NAMES;

        static {
            Group group = new Group();
            INSTANCE = group;
            RESPONSE_NAMES = CollectionsKt.listOf("result");
            $stable = 8;
        }

        private Group() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public org.cyberix.android.app.service.address_book.fragment.Group fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            List list = null;
            // Keeps reading while the next recognised key is "result" (index 0), and any other
            // selectName result ends the loop. If the key never appears, list stays null and the
            // Group is built with null. If the key repeats, the last value wins.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                // The layers apply from the outside in. The whole list may be JSON null, and
                // otherwise each element may be null. Each non-null element is an object that
                // ObjectAdapter opens and closes around Result.fromJson, and false reads it
                // straight from the stream without buffering it first.
                list = (List) new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Result.INSTANCE, false)))).fromJson(reader, customScalarAdapters);
            }
            return new org.cyberix.android.app.service.address_book.fragment.Group(list);
        }

        @Override
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, org.cyberix.android.app.service.address_book.fragment.Group value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            // Only the name is written here, since the surrounding braces belong to the caller.
            // The same adapter chain as fromJson writes the list, so a null result is written as
            // JSON null.
            writer.name("result");
            new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Result.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.getResult());
        }
    }

    private GroupImpl_ResponseAdapter() {
    }

    public static final class Result implements Adapter<org.cyberix.android.app.service.address_book.fragment.Group.Result> {
        public static final int $stable;

        public static final Result INSTANCE;

        private static final List<String> RESPONSE_NAMES;

        static {
            Result result = new Result();
            INSTANCE = result;
            // Index 0 is id, 1 is commonName and 2 is __typename, matching the three branches of
            // fromJson and the field order in GroupSelections.
            RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"id", "commonName", "__typename"});
            $stable = 8;
        }

        private Result() {
        }

        public final List<String> getRESPONSE_NAMES() {
            return RESPONSE_NAMES;
        }

        @Override
        public org.cyberix.android.app.service.address_book.fragment.Group.Result fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            String id = null;
            String commonName = null;
            String typename = null;
            // Accepts keys in any order until selectName gives a value other than 0, 1 or 2. For
            // {"id":"7","__typename":"GroupShow"} the loop sets id and typename, leaves commonName
            // null, then exits.
            while (true) {
                int selectedName = reader.selectName(RESPONSE_NAMES);
                if (selectedName == 0) {
                    id = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                } else if (selectedName == 1) {
                    // Only commonName uses the nullable string adapter, so a JSON null there is
                    // kept as null. id and __typename go through the non-null StringAdapter.
                    commonName = (String) Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
                } else {
                    if (selectedName != 2) {
                        break;
                    }
                    typename = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                }
            }
            // If id or __typename never appeared, the method fails here with a
            // NullPointerException instead of building a Result with a missing required field.
            Intrinsics.checkNotNull(id);
            Intrinsics.checkNotNull(typename);
            return new org.cyberix.android.app.service.address_book.fragment.Group.Result(id, commonName, typename);
        }

        @Override
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, org.cyberix.android.app.service.address_book.fragment.Group.Result value) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
            Intrinsics.checkNotNullParameter(value, "value");
            // Writes id, commonName and __typename in this fixed order, whatever order they were
            // read in. A null commonName is written as JSON null.
            writer.name("id");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.getId());
            writer.name("commonName");
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.getCommonName());
            writer.name("__typename");
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.get__typename());
        }
    }
}
