/*
 * Defines a GraphQL query that pages through address-book contacts with params set to phones: true
 * and no text filter. serializeVariables writes limit and offset, adapter() parses the reply into
 * Data and its ContactsFind, and rootField describes that shape for the client.
 */
package org.cyberix.android.app.service.address_book

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import org.cyberix.android.app.service.address_book.adapter.FindContactsQuery_ResponseAdapter
import org.cyberix.android.app.service.address_book.adapter.FindContactsQuery_VariablesAdapter
import org.cyberix.android.app.service.address_book.fragment.Contact
import org.cyberix.android.app.service.address_book.selections.FindContactsQuerySelections
import org.cyberix.android.app.service.address_book.type.RootQueryType

/**
 * offset must be given; when limit is not sent, the document's default of 25 applies, so offset =
 * 50 yields the third page.
 */
data class FindContactsQuery(
    val limit: Optional<Int?> = Optional.Absent,
    val offset: Int
) : Query<FindContactsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    FindContactsQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The Data adapter is wrapped by obj() to read the whole top-level object.
   */
  override fun adapter(): Adapter<Data> = FindContactsQuery_ResponseAdapter.Data.INSTANCE.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = RootQueryType.type
  )
  .selections(selections = FindContactsQuerySelections.__root)
  .build()

  data class Data(
    val contactsFind: ContactsFind
  ) : Query.Data

  data class ContactsFind(
    val __typename: String,
    val contact: Contact
  )

  companion object {
    const val OPERATION_ID: String =
      "cf386836660fbd8dd7a5c5fb0a03f58a6449f4b3bcdb0c69fab8977995cc9e8a"

    const val OPERATION_NAME: String = "FindContacts"

    /**
     * Unlike the regex query, params is a single object rather than a list and no searchOptions
     * are sent; ordering is still last, first, then middle name ascending, and the Contact
     * fragment selects the same fields.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query FindContacts(${'$'}limit: Int! = 25 , ${'$'}offset: Int!) { contactsFind(contacts: { params: { phones: true }  } , showOptions: { confines: { limit: ${'$'}limit offset: ${'$'}offset }  orderBy: [{ direction: ASC field: \"lastName\" } ," +
            "{ direction: ASC field: \"firstName\" } ,{ direction: ASC field: \"middleName\" } ] } ) { __typename ...Contact } }  fragment Contact on ContactShowPayload { result { id firstName lastName middleName phones { number type __typename } __typename } }"
  }
}
