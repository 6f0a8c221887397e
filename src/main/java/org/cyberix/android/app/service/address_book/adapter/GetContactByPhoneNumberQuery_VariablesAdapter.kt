package org.cyberix.android.app.service.address_book.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import org.cyberix.android.app.service.address_book.GetContactByPhoneNumberQuery

/** Writes the GetContactByPhoneNumberQuery variables; an Absent number is left out. */
object GetContactByPhoneNumberQuery_VariablesAdapter : Adapter<GetContactByPhoneNumberQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetContactByPhoneNumberQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetContactByPhoneNumberQuery) {
    if (value.number is Optional.Present<*>) {
      writer.name("number")
      StringAdapter.nullable().present().toJson(writer, customScalarAdapters, value.number as Optional.Present<String?>)
    }
  }
}
