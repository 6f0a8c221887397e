/*
 * Writes the variables of FindGroupsByRegexQuery when a request is built. The adapter only writes:
 * fromJson always throws IllegalStateException, so variables cannot be parsed with it.
 */
package org.cyberix.android.app.service.address_book.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import org.cyberix.android.app.service.address_book.FindGroupsByRegexQuery

/** Writes the FindGroupsByRegexQuery variables; an Absent filterRegex is left out. */
object FindGroupsByRegexQuery_VariablesAdapter : Adapter<FindGroupsByRegexQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FindGroupsByRegexQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FindGroupsByRegexQuery) {
    // Only a Present value writes the name, and StringAdapter.present() unwraps the Optional
    // before writing the string.
    if (value.filterRegex is Optional.Present<*>) {
      writer.name("filterRegex")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.filterRegex as Optional.Present<String>)
    }
  }
}
