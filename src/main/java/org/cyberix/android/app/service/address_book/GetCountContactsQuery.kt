/*
 * Defines a GraphQL query with no variables that requests the count of contacts whose params block
 * is phones: true. The reply is parsed by the generated response adapter into the same Data,
 * ContactsFind and Meta chain, ending in a nullable count. The class has no properties, so equals
 * and hashCode are based only on the class.
 */
package org.cyberix.android.app.service.address_book

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import org.cyberix.android.app.service.address_book.adapter.GetCountContactsQuery_ResponseAdapter
import org.cyberix.android.app.service.address_book.selections.GetCountContactsQuerySelections
import org.cyberix.android.app.service.address_book.type.RootQueryType

class GetCountContactsQuery : Query<GetCountContactsQuery.Data> {
  companion object {
    const val OPERATION_ID: String =
        "c0fbdbf77d93f191f7ff21f91b2c26ab594672b8c0f4ea64c1c118df8cf13172"

    /**
     * There is a single params block and no regex matching. searchOptions only set requestCount,
     * and only meta.count is selected.
     */
    val OPERATION_DOCUMENT: String =
        "query GetCountContacts { contactsFind(contacts: { params: { phones: true }  } , searchOptions: { requestCount: true } ) { meta { count } } }"

    const val OPERATION_NAME: String = "GetCountContacts"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * This method is left empty because the document declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = GetCountContactsQuery_ResponseAdapter.Data.INSTANCE.obj(false)

  override fun rootField(): CompiledField = CompiledField.Builder("data", RootQueryType.type)
      .selections(GetCountContactsQuerySelections.__root).build()

  data class Data(
      val contactsFind: ContactsFind
  ) : Query.Data

  data class ContactsFind(
      val meta: Meta?
  )

  /**
   * count is nullable, and meta above it is nullable too.
   */
  data class Meta(
      val count: Int?
  )

  /**
   * Two objects are equal exactly when both have this runtime class. No state is compared because
   * the query holds none.
   */
  override fun equals(other: Any?): Boolean {
    if (other == null || other::class != this::class) return false
    return true
  }

  /**
   * The hash is taken from the class object, so every instance gets the same hash, which matches
   * equals.
   */
  override fun hashCode(): Int = GetCountContactsQuery::class.hashCode()
}
