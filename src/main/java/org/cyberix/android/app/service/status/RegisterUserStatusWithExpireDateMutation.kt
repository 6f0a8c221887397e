/*
 * Describes a GraphQL mutation for the Apollo client that registers a status string for a frontend
 * service, with an optional absolute expiry time and an optional text for after expiry. The client
 * sends the document or its id and writes the constructor values through the variables adapter. It
 * then decodes the reply through the response adapter into Data, whose RegisterAccountStatus
 * carries the Account fragment.
 */
package org.cyberix.android.app.service.status

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import org.cyberix.android.app.service.status.adapter.RegisterUserStatusWithExpireDateMutation_ResponseAdapter
import org.cyberix.android.app.service.status.adapter.RegisterUserStatusWithExpireDateMutation_VariablesAdapter
import org.cyberix.android.app.service.status.fragment.Account
import org.cyberix.android.app.service.status.selections.RegisterUserStatusWithExpireDateMutationSelections
import org.cyberix.android.app.service.status.type.FrontendServices

/**
 * expires is typed Any? because the document declares it as the DateTime custom scalar.
 * Optional.Absent marks an argument that was not supplied, which differs from
 * Optional.Present(null).
 */
data class RegisterUserStatusWithExpireDateMutation(
    val service: FrontendServices,
    val status: String,
    val expires: Optional<Any?> = Optional.Absent,
    val textWhenExpire: Optional<String?> = Optional.Absent
) : Mutation<RegisterUserStatusWithExpireDateMutation.Data> {

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * customScalarAdapters is passed through so the variables adapter can write the DateTime value
     * held in expires.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
            ) = RegisterUserStatusWithExpireDateMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)

    /**
     * obj() wraps the Data adapter so the response is read as a JSON object.
     */
    override fun adapter(): Adapter<Data> = RegisterUserStatusWithExpireDateMutation_ResponseAdapter.Data.INSTANCE.obj()

    /**
     * Describes the expected response tree: a root field named data of the Mutation type, with
     * children taken from the selections object.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = org.cyberix.android.app.service.status.type.Mutation.type
    )
        .selections(selections = RegisterUserStatusWithExpireDateMutationSelections.__root)
        .build()

    companion object {
        // id() returns this value, and Apollo can send it in place of the full document when
        // persisted queries are used.
        const val OPERATION_ID: String =
                "5b6c3c587515160566bf8af5444e38bc919c43871ff61e09b493836a078e84f7"

        // ${'$'} puts a literal dollar sign into the string, which Kotlin would otherwise treat as
        // a template. The getter rebuilds the string on each access. The expiry goes into the
        // expires input as _statusExpires and textWhenExpire as _statusAfterExpires.
        val OPERATION_DOCUMENT: String
            get() =
                "mutation RegisterUserStatusWithExpireDate(${'$'}service: FrontendServices!, ${'$'}status: String!, ${'$'}expires: DateTime, ${'$'}textWhenExpire: String) { registerAccountStatus(status: { status: ${'$'}status service: ${'$'}service } , expires: { _statusExpires: ${'$'}expires _statusAfterExpires: ${'$'}textWhenExpire } ) { __typename ...Account } }  fragment Account on AccountModel { userId status other }"

        const val OPERATION_NAME: String = "RegisterUserStatusWithExpireDate"
    }

    data class Data(
        val registerAccountStatus: RegisterAccountStatus
    ) : Mutation.Data

    /**
     * __typename is held beside the fragment because the document selects it explicitly. account
     * carries the fragment's userId, status and other fields.
     */
    data class RegisterAccountStatus(
        val __typename: String,

        val account: Account
    )
}
