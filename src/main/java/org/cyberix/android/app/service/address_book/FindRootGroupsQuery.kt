/*
 * Describes a GraphQL read with no variables that fetches groups at position level_1, sorted
 * ascending by commonName, each reduced to the Group fragment's id and commonName. Apollo's
 * runtime takes its id, text and name, then parses the reply with the adapter from adapter() into
 * Data, whose single groupsFind carries the typename and the Group fragment.
 */
package org.cyberix.android.app.service.address_book

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import org.cyberix.android.app.service.address_book.adapter.FindRootGroupsQuery_ResponseAdapter
import org.cyberix.android.app.service.address_book.fragment.Group
import org.cyberix.android.app.service.address_book.selections.FindRootGroupsQuerySelections
import org.cyberix.android.app.service.address_book.type.RootQueryType

class FindRootGroupsQuery : Query<FindRootGroupsQuery.Data> {
    /**
     * The query holds no state, so any two instances are treated as interchangeable; hashCode uses
     * the class alone to stay consistent with this equality.
     */
    override fun equals(other: Any?): Boolean {
        return other is FindRootGroupsQuery
    }

    override fun hashCode(): Int {
        return this::class.hashCode()
    }

    companion object {
        const val OPERATION_ID: String =
            "5b0745e42d513a6cb2bad0876b1f9bf353a88b26c67b3088da6893d51eec9b3d"

        val OPERATION_DOCUMENT: String
            get() = "query FindRootGroups { groupsFind(groups: { params: { position: \"level_1\" }  } , showOptions: { orderBy: { direction: ASC field: \"commonName\" }  } ) { __typename ...Group } }  fragment Group on GroupShowPayload { result { id commonName __typename } }"

        const val OPERATION_NAME: String = "FindRootGroups"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = FindRootGroupsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = RootQueryType.type
    )
            .selections(selections = FindRootGroupsQuerySelections.__root)
            .build()

    /**
     * Left empty because the operation declares no variables, so nothing is written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    data class Data(val groupsFind: GroupsFind) : Query.Data

    data class GroupsFind(
        val __typename: String,
        val group: Group,
    )
}
