/*
 * Describes one GraphQL read that fetches groups at position level_1 whose commonName matches a
 * caller-supplied regular expression, ignoring case, sorted ascending by commonName. Apollo's
 * runtime takes the query's id, text and name, writes filterRegex through serializeVariables, then
 * parses the JSON reply with the adapter from adapter() into Data. rootField() describes the same
 * reply as a field tree from the query root, for Apollo's normalized cache.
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

import org.cyberix.android.app.service.address_book.adapter.FindGroupsByRegexQuery_ResponseAdapter
import org.cyberix.android.app.service.address_book.adapter.FindGroupsByRegexQuery_VariablesAdapter
import org.cyberix.android.app.service.address_book.fragment.Group
import org.cyberix.android.app.service.address_book.selections.FindGroupsByRegexQuerySelections
import org.cyberix.android.app.service.address_book.type.RootQueryType

/**
 * As a data class, two queries with equal filterRegex compare equal. Left Absent, the variable is
 * omitted and the document's declared default for filterRegex applies; that variable is declared
 * non-null, so a Present value should carry a pattern string.
 */
data class FindGroupsByRegexQuery(val filterRegex: Optional<String> = Optional.Absent) :
    Query<FindGroupsByRegexQuery.Data> {
    companion object {
        const val OPERATION_ID: String =
            "f9d2c9965f85fc746c5e3e7d9c735b98ec97ffd8c62a82832e5c3e6f073de017"

        /**
         * Rebuilt on each read from a fixed template; ${'$'} emits a literal dollar sign, so the
         * GraphQL variable reference survives Kotlin string interpolation.
         */
        val OPERATION_DOCUMENT: String
            get() = "query FindGroupsByRegex(${'$'}filterRegex: String! = \"\" ) { groupsFind(groups: { params: { position: \"level_1\" commonName: { matchType: REGEX regex: { pattern: ${'$'}filterRegex matchCase: false }  }  }  } , showOptions: { orderBy: { direction: ASC field: \"commonName\" }  } ) { __typename ...Group } }  fragment Group on GroupShowPayload { result { id commonName __typename } }"

        const val OPERATION_NAME: String = "FindGroupsByRegex"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = FindGroupsByRegexQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = RootQueryType.type
    )
            .selections(selections = FindGroupsByRegexQuerySelections.__root)
            .build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        FindGroupsByRegexQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    data class Data(val groupsFind: GroupsFind) : Query.Data

    data class GroupsFind(
        val __typename: String,
        val group: Group,
    )
}
