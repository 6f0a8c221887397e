/*
 * Serializes the variables of a GetMeetingsQuery to JSON and never deserializes them. Each of the
 * three optional variables is written only when it holds Optional.Present, so an Absent one leaves
 * no key at all. A Present null for number is written as JSON null.
 */
package org.cyberix.android.app.service.call_history.adapter;

import java.io.IOException;
import com.apollographql.apollo3.api.PresentAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;


import org.cyberix.android.app.service.call_history.GetMeetingsQuery;
import org.jetbrains.annotations.NotNull;

public final class GetMeetingsQuery_VariablesAdapter implements Adapter<GetMeetingsQuery> {
   public static final int $stable = 0;
   @NotNull
   public static final GetMeetingsQuery_VariablesAdapter INSTANCE = new GetMeetingsQuery_VariablesAdapter();

   private GetMeetingsQuery_VariablesAdapter() {
   }

   @Override
   public GetMeetingsQuery fromJson(JsonReader reader, CustomScalarAdapters adapters) throws IOException {
      // Always throws, because these variables are only ever written and are never read back.
      throw new IllegalStateException("Input type used in output position");
   }

   public void toJson(JsonWriter writer, CustomScalarAdapters adapters, GetMeetingsQuery query) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      Intrinsics.checkNotNullParameter(adapters, "customScalarAdapters");
      Intrinsics.checkNotNullParameter(query, "value");
      // Only variables that were explicitly set are written
      if (query.getNumber() instanceof Optional.Present) {
         writer.name("number");
         // The nullable string adapter lets Present(null) through, while limit and offset use the
         // non-null Int adapter. For number Present("5"), limit Absent and offset Present(20), the
         // output holds "number":"5" and "offset":20 and has no "limit" key.
         new PresentAdapter<>(Adapters.NullableStringAdapter)
               .toJson(writer, adapters, (Optional.Present) query.getNumber());
      }
      if (query.getLimit() instanceof Optional.Present) {
         writer.name("limit");
         new PresentAdapter<>(Adapters.IntAdapter).toJson(writer, adapters, (Optional.Present) query.getLimit());
      }
      if (query.getOffset() instanceof Optional.Present) {
         writer.name("offset");
         new PresentAdapter<>(Adapters.IntAdapter).toJson(writer, adapters, (Optional.Present) query.getOffset());
      }
   }
}
