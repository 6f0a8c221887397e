/*
 * Writes the variables of a FindContactsByRegexQuery as JSON fields into an object that the caller
 * has already opened. Reading is not supported, so fromJson always throws IllegalStateException.
 * Fields are written in a fixed order: filter1 to filter4, then limit, then offset.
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


import org.cyberix.android.app.service.address_book.FindContactsByRegexQuery;

public final class FindContactsByRegexQuery_VariablesAdapter implements Adapter<FindContactsByRegexQuery> {
   public static final int $stable = 0;
   public static final FindContactsByRegexQuery_VariablesAdapter INSTANCE = new FindContactsByRegexQuery_VariablesAdapter();

   private FindContactsByRegexQuery_VariablesAdapter() {
   }

   public FindContactsByRegexQuery fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      // Reading variables back is rejected outright; toJson is the only usable direction.
      throw new IllegalStateException("Input type used in output position");
   }

   public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, FindContactsByRegexQuery value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
      Intrinsics.checkNotNullParameter(value, "value");
      // Each filter is written only when it is wrapped in Optional.Present, and an absent filter
      // leaves out both its name and its value. Example: filter1 as Present("a"), the other
      // filters and limit absent, and offset 0 give the fields "filter1":"a","offset":0.
      if (value.getFilter1() instanceof Optional.Present) {
         writer.name("filter1");
         new PresentAdapter<>(Adapters.StringAdapter).toJson(writer, customScalarAdapters, (Optional.Present)value.getFilter1());
      }

      if (value.getFilter2() instanceof Optional.Present) {
         writer.name("filter2");
         new PresentAdapter<>(Adapters.StringAdapter).toJson(writer, customScalarAdapters, (Optional.Present)value.getFilter2());
      }

      if (value.getFilter3() instanceof Optional.Present) {
         writer.name("filter3");
         new PresentAdapter<>(Adapters.StringAdapter).toJson(writer, customScalarAdapters, (Optional.Present)value.getFilter3());
      }

      if (value.getFilter4() instanceof Optional.Present) {
         writer.name("filter4");
         new PresentAdapter<>(Adapters.StringAdapter).toJson(writer, customScalarAdapters, (Optional.Present)value.getFilter4());
      }

      // limit follows the same present-only rule as the filters, but goes through the int adapter.
      if (value.getLimit() instanceof Optional.Present) {
         writer.name("limit");
         new PresentAdapter<>(Adapters.IntAdapter).toJson(writer, customScalarAdapters, (Optional.Present)value.getLimit());
      }

      // offset is not optional. It is always written, after every present optional field, so it is
      // always the last field in the output.
      writer.name("offset");
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.getOffset());
   }
}
