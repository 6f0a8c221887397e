package org.cyberix.android.app.service.call_history.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.google.gson.internal.ConstructorConstructor$5;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;

import org.cyberix.android.app.service.call_history.GetNewCallsSubscription;
import org.cyberix.android.app.service.call_history.fragment.Call;
import org.cyberix.android.app.service.call_history.fragment.CallImpl_ResponseAdapter;
import org.jetbrains.annotations.NotNull;

/**
 * Response adapter for GetNewCallsSubscription. CallAdded holds "__typename", "id" and the Call
 * fragment's fields, all in one object.
 */
public final class GetNewCallsSubscription_ResponseAdapter {
   public static final int $stable = 0;
   @NotNull
   public static final GetNewCallsSubscription_ResponseAdapter INSTANCE = new GetNewCallsSubscription_ResponseAdapter();

   private GetNewCallsSubscription_ResponseAdapter() {
   }

   public static final class CallAdded implements Adapter {
      public static final int $stable = 8;
      @NotNull
      public static final org.cyberix.android.app.service.call_history.adapter.GetNewCallsSubscription_ResponseAdapter.CallAdded INSTANCE = new org.cyberix.android.app.service.call_history.adapter.GetNewCallsSubscription_ResponseAdapter.CallAdded();
      @NotNull
      private static final List<String> RESPONSE_NAMES = ExceptionsKt.listOf(new String[]{"__typename", "id"});

      private CallAdded() {
         super();
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      @Override
      public void toJson(JsonWriter writer, CustomScalarAdapters adapters, Object value) {
         toJson(writer, adapters, (GetNewCallsSubscription.CallAdded) value);
      }

      @Override
      public GetNewCallsSubscription.CallAdded fromJson(JsonReader reader, CustomScalarAdapters adapters) {
         ResultKt.checkNotNullParameter("reader", reader);
         ResultKt.checkNotNullParameter("customScalarAdapters", adapters);
         // Both fields must appear before any other field. After the hand-off to the fragment they
         // are not read again, and the checks reject a missing one.
         String typename = null;
         String id = null;
         while (true) {
            int selectName = reader.selectName(RESPONSE_NAMES);
            if (selectName != 0) {
               // Any result other than 0 or 1, whether another field or the end of the object,
               // passes the whole object to the Call fragment adapter and returns. This is the
               // loop's only exit.
               if (selectName != 1) {
                  // The remaining fields belong to the fragment, which reads the object again from the start
                  reader.rewind();
                  Call call = CallImpl_ResponseAdapter.Call.INSTANCE.fromJson(reader, adapters);
                  ResultKt.checkNotNull(typename);
                  ResultKt.checkNotNull(id);
                  return new GetNewCallsSubscription.CallAdded(typename, id, call);
               }
               // Index 1 is "id". Index 0 falls through to the "__typename" read below.
               id = (String) Adapters.StringAdapter.fromJson(reader, adapters);
               continue;
            }
            typename = (String) Adapters.StringAdapter.fromJson(reader, adapters);
         }
      }

      public void toJson(JsonWriter writer, CustomScalarAdapters adapters, GetNewCallsSubscription.CallAdded added) {
         ResultKt.checkNotNullParameter("writer", writer);
         ResultKt.checkNotNullParameter("customScalarAdapters", adapters);
         ResultKt.checkNotNullParameter("value", added);
         writer.name("__typename");
         ConstructorConstructor$5 stringAdapter = Adapters.StringAdapter;
         stringAdapter.toJson(writer, adapters, added.get__typename());
         writer.name("id");
         stringAdapter.toJson(writer, adapters, added.getId());
         // The fragment's fields are written unnamed into this same object, matching the rewind in
         // fromJson.
         CallImpl_ResponseAdapter.Call.INSTANCE.toJson(writer, adapters, added.getCall());
      }
   }

   public static final class Data implements Adapter {
      public static final int $stable = 8;
      @NotNull
      public static final org.cyberix.android.app.service.call_history.adapter.GetNewCallsSubscription_ResponseAdapter.Data INSTANCE = new org.cyberix.android.app.service.call_history.adapter.GetNewCallsSubscription_ResponseAdapter.Data();
      @NotNull
      private static final List<String> RESPONSE_NAMES = ExceptionsKt.listOf("callAdded");

      private Data() {
         super();
      }

      @NotNull
      public final List<String> getRESPONSE_NAMES() {
         return RESPONSE_NAMES;
      }

      @Override
      public void toJson(JsonWriter writer, CustomScalarAdapters adapters, Object value) {
         toJson(writer, adapters, (GetNewCallsSubscription.Data) value);
      }

      @Override
      public GetNewCallsSubscription.Data fromJson(JsonReader reader, CustomScalarAdapters adapters) {
         ResultKt.checkNotNullParameter("reader", reader);
         ResultKt.checkNotNullParameter("customScalarAdapters", adapters);
         // Null until "callAdded" is read. A payload without it is rejected by the check below.
         GetNewCallsSubscription.CallAdded added = null;
         while (reader.selectName(RESPONSE_NAMES) == 0) {
            // The true flag buffers the object, which the rewind in CallAdded.fromJson needs.
            added = (GetNewCallsSubscription.CallAdded) Adapters._obj(CallAdded.INSTANCE, true)
                  .fromJson(reader, adapters);
         }
         ResultKt.checkNotNull(added);
         return new GetNewCallsSubscription.Data(added);
      }

      public void toJson(JsonWriter writer, CustomScalarAdapters adapters, GetNewCallsSubscription.Data data) {
         ResultKt.checkNotNullParameter("writer", writer);
         ResultKt.checkNotNullParameter("customScalarAdapters", adapters);
         ResultKt.checkNotNullParameter("value", data);
         writer.name("callAdded");
         Adapters._obj(CallAdded.INSTANCE, true).toJson(writer, adapters, data.getCallAdded());
      }
   }
}
