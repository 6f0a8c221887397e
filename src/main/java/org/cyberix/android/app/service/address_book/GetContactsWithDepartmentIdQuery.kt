/*
 * Describes one GraphQL query that finds contacts matching a single id, together with the parent
 * departments they inherit, in the form an Apollo client uses. The companion object supplies the
 * query text, name and id. serializeVariables writes id through the variables adapter, and
 * adapter() turns the reply into Data, whose ContactsFind wraps the ContactWithDepartments
 * fragment.
 */
package org.cyberix.android.app.service.address_book

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import org.cyberix.android.app.service.address_book.adapter.GetContactsWithDepartmentIdQuery_ResponseAdapter
import org.cyberix.android.app.service.address_book.adapter.GetContactsWithDepartmentIdQuery_VariablesAdapter
import org.cyberix.android.app.service.address_book.fragment.ContactWithDepartments
import org.cyberix.android.app.service.address_book.selections.GetContactsWithDepartmentIdQuerySelections
import org.cyberix.android.app.service.address_book.type.RootQueryType

data class GetContactsWithDepartmentIdQuery(
    val id: String,
) : Query<GetContactsWithDepartmentIdQuery.Data> {

    companion object {
        const val OPERATION_ID: String = "3e57b7f92d4928621739fd9960b9bca166f5f642f7926872fd27c9149fa8e6d7"
        const val OPERATION_NAME: String = "GetContactsWithDepartmentId"
        val OPERATION_DOCUMENT: String
            get() = "query GetContactsWithDepartmentId(\$id: ID!) { contactsFind(contacts: { params: { id: \$id }  } , searchOptions: { inheritedParents: true } ) { __typename ...ContactWithDepartments } }  fragment ContactWithDepartments on ContactShowPayload { result { id firstName lastName middleName phones { number type __typename } inheritedParents { id position } __typename } }"
    }

    override fun adapter(): Adapter<Data> = GetContactsWithDepartmentIdQuery_ResponseAdapter.Data.INSTANCE.obj()

    override fun document(): String = OPERATION_DOCUMENT

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = RootQueryType.type
    )
        .selections(GetContactsWithDepartmentIdQuerySelections.__root)
        .build()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Passes this instance so the adapter can read the id field and write it as the request's
        // variables object.
        GetContactsWithDepartmentIdQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters,
            this
        )
    }

    data class Data(
        val contactsFind: ContactsFind
    ) : Query.Data

    /**
     * Data holds one ContactsFind object, not a list. contactWithDepartments carries the result
     * fields that the ContactWithDepartments fragment selects.
     */
    data class ContactsFind(
        val __typename: String,
        val contactWithDepartments: ContactWithDepartments
    )
}
