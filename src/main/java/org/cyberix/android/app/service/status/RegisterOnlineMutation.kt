/*
 * Describes a GraphQL mutation that registers an account status of active for the
 * ELPH_USER_ACTIVITY service and reads back the account record through the Account fragment.
 * Because those values are fixed in the document, the mutation has no variables and all instances
 * are interchangeable.
 */
package org.cyberix.android.app.service.status

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import org.cyberix.android.app.service.status.adapter.RegisterOnlineMutation_ResponseAdapter
import org.cyberix.android.app.service.status.fragment.Account
import org.cyberix.android.app.service.status.selections.RegisterOnlineMutationSelections

class RegisterOnlineMutation : Mutation<RegisterOnlineMutation.Data> {

    companion object {
        const val OPERATION_ID: String =
            "2782db12688ce8002e1f34fe117865630ca767a2533ede2d6addf5bcc11e60c9"
        const val OPERATION_NAME: String = "RegisterOnline"
        val OPERATION_DOCUMENT: String =
            "mutation RegisterOnline { registerAccountStatus(status: { status: \"active\" service: ELPH_USER_ACTIVITY } ) { __typename ...Account } }  fragment Account on AccountModel { userId status other }"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String =
        OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Writes nothing, because the document declares no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {}

    override fun adapter(): Adapter<Data> = RegisterOnlineMutation_ResponseAdapter.Data.INSTANCE.obj()

    override fun rootField(): CompiledField {
        val type = org.cyberix.android.app.service.status.type.Mutation.type
        return CompiledField.Builder("data", type).selections(RegisterOnlineMutationSelections.__root).build()
    }

    /**
     * The class has no state, so any two instances of exactly this class compare equal; a subclass
     * instance does not, because javaClass must match.
     */
    override fun equals(other: Any?): Boolean =
        (other != null) && (other.javaClass == this.javaClass)

    /**
     * The hash is based on the class and stays consistent with equals: every instance yields the
     * same value.
     */
    override fun hashCode(): Int = RegisterOnlineMutation::class.hashCode()

    data class Data(
        val registerAccountStatus: RegisterAccountStatus
    ) : Mutation.Data

    /**
     * Carries the typename plus the userId, status and other fields selected by the Account
     * fragment.
     */
    data class RegisterAccountStatus(
        val __typename: String,
        val account: Account
        // `fragment Account on AccountModel { ... }`
    )
}
