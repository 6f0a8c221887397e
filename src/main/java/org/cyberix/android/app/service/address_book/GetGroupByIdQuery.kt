/*
 * Defines a GraphQL query that fetches a single group by its id. The id property fills the $id
 * variable, which serializeVariables writes through the variables adapter. The text sent to the
 * server comes from OPERATION_DOCUMENT. adapter() reads the reply into Data, which holds GroupsGet
 * and the fields of the Group fragment. rootField() describes that same response shape to Apollo
 * as a selection tree.
 */
package org.cyberix.android.app.service.address_book

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import org.cyberix.android.app.service.address_book.adapter.GetGroupByIdQuery_ResponseAdapter
import org.cyberix.android.app.service.address_book.adapter.GetGroupByIdQuery_VariablesAdapter
import org.cyberix.android.app.service.address_book.fragment.Group
import org.cyberix.android.app.service.address_book.selections.GetGroupByIdQuerySelections
import org.cyberix.android.app.service.address_book.type.RootQueryType

data class GetGroupByIdQuery(val id: String) : Query<GetGroupByIdQuery.Data> {

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  data class Data(val groupsGet: GroupsGet) : Query.Data

  data class GroupsGet(val __typename: String, val group: Group)

  /**
   * The root field is named "data" and typed as the query root. Its selections mirror the fields
   * in OPERATION_DOCUMENT, so a change to one must be matched in the other.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = RootQueryType.type,
  )
    .selections(selections = GetGroupByIdQuerySelections.__root)
    .build()

  /**
   * obj() wraps the Data adapter as an object adapter, so the whole data object of the response is
   * parsed into Data.
   */
  override fun adapter(): Adapter<Data> = GetGroupByIdQuery_ResponseAdapter.Data.INSTANCE.obj()

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetGroupByIdQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)
  }

  companion object {
    const val OPERATION_ID: String = "1938c8851eb30f29e71cc2b16b730132dc20f413c0ca2ee02be976503e07be4c"

    const val OPERATION_NAME: String = "GetGroupById"

    val OPERATION_DOCUMENT: String
      get() = "query GetGroupById(\$id: ID!) { groupsGet(objects: [{ id: \$id } ]) { __typename ...Group } }  fragment Group on GroupShowPayload { result { id commonName __typename } }"
  }

}
