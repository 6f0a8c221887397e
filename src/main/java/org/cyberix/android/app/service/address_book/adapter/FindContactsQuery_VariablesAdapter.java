/*
 * Writes the limit and offset variables of a FindContactsQuery into a JSON object that the caller
 * has already opened. Reading is not supported, so fromJson always throws IllegalStateException.
 */
package org.cyberix.android.app.service.address_book.adapter;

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


import org.cyberix.android.app.service.address_book.FindContactsQuery;

public final class FindContactsQuery_VariablesAdapter implements Adapter<FindContactsQuery> {
   public static final int $stable = 0;
   public static final FindContactsQuery_VariablesAdapter INSTANCE = new FindContactsQuery_VariablesAdapter();

   private FindContactsQuery_VariablesAdapter() {
   }

   public FindContactsQuery fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      throw new IllegalStateException("Input type used in output position");
   }

   public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, FindContactsQuery value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
      Intrinsics.checkNotNullParameter(value, "value");
      // limit is written only when it is Optional.Present. Example: limit absent and offset 20
      // give just "offset":20.
      if (value.getLimit() instanceof Optional.Present) {
         writer.name("limit");
         new PresentAdapter<>(Adapters.IntAdapter).toJson(writer, customScalarAdapters, (Optional.Present)value.getLimit());
      }

      // offset is not optional, so it is always written, and always last.
      writer.name("offset");
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.getOffset());
   }
}
