/*
 * Describes a GraphQL subscription that streams status changes for a set of user ids. It mirrors
 * the aggregate status query, with the same userIds variable and the same ElphStatus and
 * AdditionalElphStatus fragments. The difference is that each event decoded by the response
 * adapter holds one ElphUserStatusChanged rather than a list.
 */
package org.cyberix.android.app.service.status

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Subscription
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import org.cyberix.android.app.service.status.adapter.ElphUserStatusChangedSubscription_ResponseAdapter
import org.cyberix.android.app.service.status.adapter.ElphUserStatusChangedSubscription_VariablesAdapter
import org.cyberix.android.app.service.status.fragment.ElphStatus
import org.cyberix.android.app.service.status.selections.ElphUserStatusChangedSubscriptionSelections

data class ElphUserStatusChangedSubscription(
    val userIds: List<String>
) : Subscription<ElphUserStatusChangedSubscription.Data> {

    companion object {
        const val OPERATION_ID: String =
            "448747dbccec572e84f20bb6a2006b2cc5ebff942d121d2b114f0c2a3e7a9762"
        const val OPERATION_NAME: String = "ElphUserStatusChanged"
        /**
         * These fragment definitions must match the query's copies, since both operations decode
         * into the same imported ElphStatus type.
         */
        val OPERATION_DOCUMENT: String = "subscription ElphUserStatusChanged(${'$'}userIds: [String!]!) { elphUserStatusChanged(userIds: ${'$'}userIds) { __typename ...ElphStatus } }  fragment AdditionalElphStatus on ElphUserAdditionalStatus { emoji text exp }  fragment ElphStatus on ElphUserStatus { status additionalStatus { __typename ...AdditionalElphStatus } lastActivity userId }"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String =
        OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // userIds is the only variable; it is a val, so watching a different set of users takes a
        // new instance.
        ElphUserStatusChangedSubscription_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = ElphUserStatusChangedSubscription_ResponseAdapter.Data.INSTANCE.obj()

    override fun rootField(): CompiledField {
        // The root field is typed by the schema's Subscription type rather than Query.
        val type = org.cyberix.android.app.service.status.type.Subscription.type
        return CompiledField.Builder("data", type).selections(ElphUserStatusChangedSubscriptionSelections.__root).build()
    }

    /**
     * One event payload: a single status object, not a list.
     */
    data class Data(
        val elphUserStatusChanged: ElphUserStatusChanged
    ) : Subscription.Data

    /**
     * __typename comes from the field the document requests next to the ElphStatus spread.
     */
    data class ElphUserStatusChanged(
        val __typename: String,
        val elphStatus: ElphStatus
        // `fragment ElphStatus on ElphUserStatus { ... }`
    )
}
