/*
 * Describes one GraphQL query that fetches contacts for a list of ids, sorted ascending by last,
 * first and middle name, in the form an Apollo client uses. The client takes the query text, name
 * and id from the companion object and writes the ids variable through the variables adapter. It
 * then parses the reply through the response adapter into Data, whose ContactsGet wraps the
 * Contact fragment.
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

import org.cyberix.android.app.service.address_book.adapter.GetContactsByIdsQuery_ResponseAdapter
import org.cyberix.android.app.service.address_book.adapter.GetContactsByIdsQuery_VariablesAdapter
import org.cyberix.android.app.service.address_book.fragment.Contact
import org.cyberix.android.app.service.address_book.selections.GetContactsByIdsQuerySelections
import org.cyberix.android.app.service.address_book.type.RootQueryType

data class GetContactsByIdsQuery(
    val ids: Optional<*> = Optional.Absent
) : Query<GetContactsByIdsQuery.Data> {

    companion object {
        const val OPERATION_ID: String = "5265ef73281c8db08e09c0f35372e9e21f41e2f26f213e166d30acc416ba2025"
        const val OPERATION_NAME: String = "GetContactsByIds"
        val OPERATION_DOCUMENT: String
            get() = "query GetContactsByIds(\$ids: [ContactGet!]) { contactsGet(objects: \$ids, showOptions: { orderBy: [{ direction: ASC field: \"lastName\" } ,{ direction: ASC field: \"firstName\" } ,{ direction: ASC field: \"middleName\" } ] } ) { __typename ...Contact } }  fragment Contact on ContactShowPayload { result { id firstName lastName middleName phones { number type __typename } __typename } }"
    }

    override fun adapter(): Adapter<Data> = GetContactsByIdsQuery_ResponseAdapter.Data.obj()

    override fun document(): String = OPERATION_DOCUMENT

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    /**
     * Builds the root "data" field, typed as the schema's root query type, and gives it the
     * selections for this query, so it matches the field tree in OPERATION_DOCUMENT.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = RootQueryType.type
    )
        .selections(GetContactsByIdsQuerySelections.__root)
        .build()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        GetContactsByIdsQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters,
            this
        )
    }

    data class Data(
        val contactsGet: ContactsGet
    ) : Query.Data

    /**
     * __typename comes from the same response object as the fragment fields, and contact holds the
     * fields that fragment Contact selects.
     */
    data class ContactsGet(
        val __typename: String,
        val contact: Contact
    )
}
