/*
 * Describes the GetNewCalls GraphQL subscription, which streams each call the server reports
 * through callAdded. It has no variables, so the runtime needs only the text, name and id from the
 * companion. GetNewCallsSubscription_ResponseAdapter turns each incoming payload into Data.
 * CallAdded pairs the typename and id with the fields of the Call fragment, held in its call
 * property.
 */
package org.cyberix.android.app.service.call_history

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Subscription
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import org.cyberix.android.app.service.call_history.adapter.GetNewCallsSubscription_ResponseAdapter
import org.cyberix.android.app.service.call_history.selections.GetNewCallsSubscriptionSelections

class GetNewCallsSubscription : Subscription<GetNewCallsSubscription.Data> {
    override fun document() = OPERATION_DOCUMENT

    override fun name() = OPERATION_NAME

    override fun id() = OPERATION_ID

    /**
     * The class has no properties, so every instance describes the same operation and equality
     * checks only the runtime class.
     */
    override fun equals(other: Any?) = other?.javaClass == javaClass

    /**
     * Returns one value for the class, which keeps hashCode consistent with equals treating all
     * instances as equal.
     */
    override fun hashCode(): Int = GetNewCallsSubscription::class.hashCode()

    override fun adapter(): Adapter<Data> = GetNewCallsSubscription_ResponseAdapter.Data.INSTANCE.obj()

    /**
     * Left empty because the subscription declares no variables to write.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", org.cyberix.android.app.service.call_history.type.Subscription.type)
        .selections(GetNewCallsSubscriptionSelections.__root).build()
    /**
     * callAdded is non-null, so each Data carries exactly one call.
     */
    data class Data(
        val callAdded: CallAdded,
    ) : Subscription.Data

    data class CallAdded(
        val __typename: String,
        val id: String,
        val call: org.cyberix.android.app.service.call_history.fragment.Call,
    )

    companion object {
        const val OPERATION_ID: String = "6c810afb16145b46574cfba014507c70525a4fadee748b70e2a4b0525848acbb"
        const val OPERATION_NAME: String = "GetNewCalls"
        val OPERATION_DOCUMENT: String
            get() = "subscription GetNewCalls { callAdded { __typename ...Call id } }  fragment Call on FinishedCall { id numberA displayNameA callRecordA numberB displayNameB callRecordB startTime answerTime releaseTime releaseReason __typename }"
    }
}
