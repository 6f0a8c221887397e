/*
 * Defines a GraphQL query that fetches the members of one group, identified by id. The id property
 * becomes $id when serializeVariables hands this query to the variables adapter. adapter() parses
 * the reply into Data, then GroupsFind, then the Members fragment. That fragment holds each
 * member's id, kind and position, plus the group's own id. rootField() gives Apollo the matching
 * selection tree.
 */
package org.cyberix.android.app.service.address_book

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import org.cyberix.android.app.service.address_book.adapter.GetMembersByIdQuery_ResponseAdapter
import org.cyberix.android.app.service.address_book.adapter.GetMembersByIdQuery_VariablesAdapter
import org.cyberix.android.app.service.address_book.fragment.Members
import org.cyberix.android.app.service.address_book.selections.GetMembersByIdQuerySelections
import org.cyberix.android.app.service.address_book.type.RootQueryType

data class GetMembersByIdQuery(val id: String) : Query<GetMembersByIdQuery.Data> {

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  data class Data(val groupsFind: GroupsFind) : Query.Data

  /**
   * __typename sits beside the fragment because the document requests it at the groupsFind level.
   */
  data class GroupsFind(val __typename: String, val members: Members)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = RootQueryType.type,
  )
    .selections(selections = GetMembersByIdQuerySelections.__root)
    .build()

  override fun adapter(): Adapter<Data> = GetMembersByIdQuery_ResponseAdapter.Data.INSTANCE.obj()

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The whole query object is passed here, so its id property is the only value that reaches
    // $id.
    GetMembersByIdQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)
  }

  companion object {
    const val OPERATION_ID: String = "c9657c06636c0237af1a1041af912f26a21e82f980fc9a9a07bb3a532742b96b"

    const val OPERATION_NAME: String = "GetMembersById"

    /**
     * The group is found through groupsFind, with the id nested under groups.params. The
     * searchOptions are fixed to include inherited members while ignoring inherited groups.
     * Callers can change only the id, not these flags.
     */
    val OPERATION_DOCUMENT: String
      get() = "query GetMembersById(\$id: ID!) { groupsFind(groups: { params: { id: \$id }  } , searchOptions: { inheritedMembers: true ignoreInheritedGroups: true } ) { __typename ...Members } }  fragment Members on GroupShowPayload { result { members { id kind position } id __typename } }"
  }

}
