/*
 * Describes a GraphQL read that looks up contacts whose phone number compares to a given number,
 * returning each as the Contact fragment: id, first, last and middle names, and the phone list
 * with number and type. The runtime sends the text from document() with number written by
 * serializeVariables, then parses the reply through adapter() into Data, where contactsFind holds
 * the typename and the Contact fragment.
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

import org.cyberix.android.app.service.address_book.adapter.GetContactByPhoneNumberQuery_ResponseAdapter
import org.cyberix.android.app.service.address_book.adapter.GetContactByPhoneNumberQuery_VariablesAdapter
import org.cyberix.android.app.service.address_book.fragment.Contact
import org.cyberix.android.app.service.address_book.selections.GetContactByPhoneNumberQuerySelections
import org.cyberix.android.app.service.address_book.type.RootQueryType

/**
 * Optional<String?> separates three cases: Absent leaves number out of the variables,
 * Present(null) sends an explicit null, and Present with a string sends that number; the document
 * declares number as a nullable String.
 */
data class GetContactByPhoneNumberQuery(val number: Optional<String?> = Optional.Absent) :
    Query<GetContactByPhoneNumberQuery.Data> {
    companion object {
        const val OPERATION_ID: String =
            "8df59de77d9ca66fdca2a2d7ea54dabb156168f139e5ed697337d3d456a38230"

        val OPERATION_DOCUMENT: String
            get() = "query GetContactByPhoneNumber(${'$'}number: String) { contactsFind(contacts: { params: { phonesNumber: { matchType: COMPARE compare: ${'$'}number }  }  } ) { __typename ...Contact } }  fragment Contact on ContactShowPayload { result { id firstName lastName middleName phones { number type __typename } __typename } }"

        const val OPERATION_NAME: String = "GetContactByPhoneNumber"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = GetContactByPhoneNumberQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = RootQueryType.type
    )
            .selections(selections = GetContactByPhoneNumberQuerySelections.__root)
            .build()

    /**
     * Delegates to the variables adapter, passing this query so that number, with its Absent or
     * Present state, can be read from it.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GetContactByPhoneNumberQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    data class Data(val contactsFind: ContactsFind) : Query.Data

    data class ContactsFind(
        val __typename: String,
        val contact: Contact,
    )
}
