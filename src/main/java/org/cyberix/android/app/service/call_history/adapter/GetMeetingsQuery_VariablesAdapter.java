package org.cyberix.android.app.service.call_history.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional$Present;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import kotlin.ResultKt;
import kotlin.ResultKt$$ExternalSyntheticCheckNotZero0;

import org.cyberix.android.app.service.call_history.GetMeetingsQuery;
import org.jetbrains.annotations.NotNull;

/**
 * Writes the variables of GetMeetingsQuery. The same adapter is never used to read them back.
 */
public final class GetMeetingsQuery_VariablesAdapter implements Adapter {
   public static final int $stable = 0;
   @NotNull
   public static final GetMeetingsQuery_VariablesAdapter INSTANCE = new GetMeetingsQuery_VariablesAdapter();

   private GetMeetingsQuery_VariablesAdapter() {
   }

   @Override
   public void toJson(JsonWriter writer, CustomScalarAdapters adapters, Object value) {
      toJson(writer, adapters, (GetMeetingsQuery) value);
   }

   @Override
   public GetMeetingsQuery fromJson(JsonReader reader, CustomScalarAdapters adapters) {
      // This always throws, because variables are only sent and never parsed from a response.
      throw ResultKt$$ExternalSyntheticCheckNotZero0.m("reader", reader, "customScalarAdapters", adapters,
            "Input type used in output position");
   }

   public void toJson(JsonWriter writer, CustomScalarAdapters adapters, GetMeetingsQuery query) {
      ResultKt.checkNotNullParameter("writer", writer);
      ResultKt.checkNotNullParameter("customScalarAdapters", adapters);
      ResultKt.checkNotNullParameter("value", query);
      // Only variables that were explicitly set are written
      if (query.getNumber() instanceof Optional$Present) {
         writer.name("number");
         // number uses the nullable string adapter, so a present null is written as an explicit
         // JSON null. limit and offset use the non-null int adapter. The keys are written in the
         // order number, limit, offset.
         Adapters._present(Adapters.NullableStringAdapter)
               .toJson(writer, adapters, (Optional$Present) query.getNumber());
      }
      if (query.getLimit() instanceof Optional$Present) {
         writer.name("limit");
         Adapters._present(Adapters.IntAdapter).toJson(writer, adapters, (Optional$Present) query.getLimit());
      }
      if (query.getOffset() instanceof Optional$Present) {
         writer.name("offset");
         Adapters._present(Adapters.IntAdapter).toJson(writer, adapters, (Optional$Present) query.getOffset());
      }
   }
}
