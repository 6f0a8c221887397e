/*
 * Defines a GraphQL query that fetches the members of several groups in one request. The groups
 * are given as a list of GroupGet input objects. serializeVariables passes this query to the
 * variables adapter, which writes ids as $ids. The reply is parsed into Data, then GroupsGet, then
 * the same Members fragment used by GetMembersById. rootField() supplies the matching selection
 * tree.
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

import org.cyberix.android.app.service.address_book.adapter.GetMembersQuery_ResponseAdapter
import org.cyberix.android.app.service.address_book.adapter.GetMembersQuery_VariablesAdapter
import org.cyberix.android.app.service.address_book.fragment.Members
import org.cyberix.android.app.service.address_book.selections.GetMembersQuerySelections
import org.cyberix.android.app.service.address_book.type.GroupGet
import org.cyberix.android.app.service.address_book.type.RootQueryType

/**
 * ids defaults to Optional.Absent, so the query can be built with no list at all. The document
 * declares $ids as a nullable list, and Optional.Present(null) stands for an explicit null.
 */
data class GetMembersQuery(val ids: Optional<List<GroupGet>?> = Optional.Absent) : Query<GetMembersQuery.Data> {

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  data class Data(val groupsGet: GroupsGet) : Query.Data

  /**
   * Members has the same selection here as in GetMembersById, so both queries share one Members
   * fragment type.
   */
  data class GroupsGet(val __typename: String, val members: Members)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = RootQueryType.type,
  )
    .selections(selections = GetMembersQuerySelections.__root)
    .build()

  override fun adapter(): Adapter<Data> = GetMembersQuery_ResponseAdapter.Data.INSTANCE.obj()

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetMembersQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)
  }

  companion object {
    const val OPERATION_ID: String = "24c79542cfe2e303e5ed6a5d239d2f73da980ec1853375efd1f67841b964c714"

    const val OPERATION_NAME: String = "GetMembers"

    val OPERATION_DOCUMENT: String
      get() = "query GetMembers(\$ids: [GroupGet!]) { groupsGet(objects: \$ids, showOptions: { orderBy: { direction: ASC field: \"commonName\" }  } ) { __typename ...Members } }  fragment Members on GroupShowPayload { result { members { id kind position } id __typename } }"
  }

}
