/*
 * Converts the payload of the new-calls subscription, a single "callAdded" object, into
 * GetNewCallsSubscription.Data and back. Data reads and writes the "callAdded" key through a
 * buffered object adapter around CallAdded. CallAdded picks out __typename and id, then rewinds so
 * the shared call fragment adapter reads the whole object again and fills the Call part. Writing
 * follows the same order: __typename, then id, then the fragment's fields, all in one JSON object.
 * Apart from their constant field-name lists, the adapters hold no state.
 */
package org.cyberix.android.app.service.call_history.adapter;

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


import org.cyberix.android.app.service.call_history.GetNewCallsSubscription;
import org.cyberix.android.app.service.call_history.fragment.Call;
import org.cyberix.android.app.service.call_history.fragment.CallImpl_ResponseAdapter;
import org.jetbrains.annotations.NotNull;

/**
 * Holder for the nested adapters; the private constructor leaves INSTANCE as its only instance.
 */
public final class GetNewCallsSubscription_ResponseAdapter {
   public static final int $stable = 0;
   @NotNull
   public static final GetNewCallsSubscription_ResponseAdapter INSTANCE = new GetNewCallsSubscription_ResponseAdapter();

   private GetNewCallsSubscription_ResponseAdapter() {
   }

   public static final class CallAdded implements Adapter<GetNewCallsSubscription.CallAdded> {
      public static final int $stable = 8;
      @NotNull
      public static final org.cyberix.android.app.service.call_history.adapter.GetNewCallsSubscription_ResponseAdapter.CallAdded INSTANCE = new org.cyberix.android.app.service.call_history.adapter.GetNewCallsSubscription_ResponseAdapter.CallAdded();
      @NotNull
      private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf(new String[]{"__typename", "id"});

      private CallAdded() {
         super();
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      @Override
      public GetNewCallsSubscription.CallAdded fromJson(JsonReader reader, CustomScalarAdapters adapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         String typename = null;
         String id = null;
         while (true) {
            // Fields can come in any order. A result of 0 or 1 stores a value and loops again, and
            // the first other result hands the object to the fragment.
            int selectName = reader.selectName(RESPONSE_NAMES);
            if (selectName != 0) {
               if (selectName != 1) {
                  // The remaining fields belong to the fragment, which reads the object again from the start
                  reader.rewind();
                  Call call = CallImpl_ResponseAdapter.Call.INSTANCE.fromJson(reader, adapters);
                  // Both checks come after the fragment read. A response missing either field
                  // throws NullPointerException instead of building a partial CallAdded.
                  Intrinsics.checkNotNull(typename);
                  Intrinsics.checkNotNull(id);
                  return new GetNewCallsSubscription.CallAdded(typename, id, call);
               }
               id = (String) Adapters.StringAdapter.fromJson(reader, adapters);
               continue;
            }
            typename = (String) Adapters.StringAdapter.fromJson(reader, adapters);
         }
      }

      public void toJson(JsonWriter writer, CustomScalarAdapters adapters, GetNewCallsSubscription.CallAdded added) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(added, "value");
         writer.name("__typename");
         Adapter<String> stringAdapter = Adapters.StringAdapter;
         stringAdapter.toJson(writer, adapters, added.get__typename());
         writer.name("id");
         stringAdapter.toJson(writer, adapters, added.getId());
         // Adds the fragment's fields to the object that already holds __typename and id, so no
         // separate object is opened here.
         CallImpl_ResponseAdapter.Call.INSTANCE.toJson(writer, adapters, added.getCall());
      }
   }

   public static final class Data implements Adapter<GetNewCallsSubscription.Data> {
      public static final int $stable = 8;
      @NotNull
      public static final org.cyberix.android.app.service.call_history.adapter.GetNewCallsSubscription_ResponseAdapter.Data INSTANCE = new org.cyberix.android.app.service.call_history.adapter.GetNewCallsSubscription_ResponseAdapter.Data();
      @NotNull
      private static final List<String> RESPONSE_NAMES = CollectionsKt.listOf("callAdded");

      private Data() {
         super();
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      @Override
      public GetNewCallsSubscription.Data fromJson(JsonReader reader, CustomScalarAdapters adapters) throws IOException {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         GetNewCallsSubscription.CallAdded added = null;
         // Reads until selectName reports something other than "callAdded". A repeated key
         // replaces the earlier value.
         while (reader.selectName(RESPONSE_NAMES) == 0) {
            // The nested object is buffered so that CallAdded.fromJson can call rewind on it.
            added = (GetNewCallsSubscription.CallAdded) new ObjectAdapter<>(CallAdded.INSTANCE, true)
                  .fromJson(reader, adapters);
         }
         // If "callAdded" is missing, added stays null and this throws NullPointerException.
         Intrinsics.checkNotNull(added);
         return new GetNewCallsSubscription.Data(added);
      }

      public void toJson(JsonWriter writer, CustomScalarAdapters adapters, GetNewCallsSubscription.Data data) throws IOException {
         Intrinsics.checkNotNullParameter(writer, "writer");
         Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
         Intrinsics.checkNotNullParameter(data, "value");
         // Writes just this one key and its value; the caller opens and closes the surrounding
         // object.
         writer.name("callAdded");
         new ObjectAdapter<>(CallAdded.INSTANCE, true).toJson(writer, adapters, data.getCallAdded());
      }
   }
}
