/*
 * Describes a GraphQL mutation for the Apollo client that registers a status for a frontend
 * service whose expiry is given as a number of seconds, with an optional text for after expiry. It
 * differs from the date-based variant only in the expiry variable and in the input field it fills.
 * Variables go out through the variables adapter, and the reply comes back through the response
 * adapter as Data holding the Account fragment.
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

import org.cyberix.android.app.service.status.adapter.RegisterUserStatusWithExpireSecondsMutation_ResponseAdapter
import org.cyberix.android.app.service.status.adapter.RegisterUserStatusWithExpireSecondsMutation_VariablesAdapter
import org.cyberix.android.app.service.status.fragment.Account
import org.cyberix.android.app.service.status.selections.RegisterUserStatusWithExpireSecondsMutationSelections
import org.cyberix.android.app.service.status.type.FrontendServices

/**
 * secondsExpire maps the nullable GraphQL Int straight to Int?, so it needs no custom scalar.
 * Leaving either Optional at Absent means the argument is not supplied, which differs from passing
 * Present(null).
 */
data class RegisterUserStatusWithExpireSecondsMutation(
    val service: FrontendServices,
    val status: String,
    val secondsExpire: Optional<Int?> = Optional.Absent,
    val textWhenExpire: Optional<String?> = Optional.Absent
) : Mutation<RegisterUserStatusWithExpireSecondsMutation.Data> {

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
            ) = RegisterUserStatusWithExpireSecondsMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)

    /**
     * obj() makes the Data adapter read and write a JSON object.
     */
    override fun adapter(): Adapter<Data> = RegisterUserStatusWithExpireSecondsMutation_ResponseAdapter.Data.INSTANCE.obj()

    /**
     * Gives the expected response shape: a root data field of the Mutation type, with its children
     * taken from the selections object.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = org.cyberix.android.app.service.status.type.Mutation.type
    )
        .selections(selections = RegisterUserStatusWithExpireSecondsMutationSelections.__root)
        .build()

    companion object {
        // id() returns this value, and Apollo can send it in place of the document text when
        // persisted queries are in use.
        const val OPERATION_ID: String =
                "f5bd32844cf53694bbbe39468807bf7446f47e64a13a57e112ac3461f963d230"

        // ${'$'} yields a literal dollar sign for each GraphQL variable reference. The seconds
        // value fills statusSecondsExpires inside the expires input object, and textWhenExpire
        // fills _statusAfterExpires.
        val OPERATION_DOCUMENT: String
            get() =
                "mutation RegisterUserStatusWithExpireSeconds(${'$'}service: FrontendServices!, ${'$'}status: String!, ${'$'}secondsExpire: Int, ${'$'}textWhenExpire: String) { registerAccountStatus(status: { status: ${'$'}status service: ${'$'}service } , expires: { statusSecondsExpires: ${'$'}secondsExpire _statusAfterExpires: ${'$'}textWhenExpire } ) { __typename ...Account } }  fragment Account on AccountModel { userId status other }"

        const val OPERATION_NAME: String = "RegisterUserStatusWithExpireSeconds"
    }

    data class Data(
        val registerAccountStatus: RegisterAccountStatus
    ) : Mutation.Data

    /**
     * Holds the explicitly selected __typename plus the Account fragment, which carries userId,
     * status and other.
     */
    data class RegisterAccountStatus(
        val __typename: String,

        val account: Account
    )
}
