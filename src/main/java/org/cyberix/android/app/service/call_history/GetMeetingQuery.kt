/*
 * Describes the GetMeeting GraphQL query, which fetches one meeting by id, in the form the Apollo
 * Kotlin runtime expects from a Query. The runtime takes the operation text, name and id from the
 * companion constants. It writes the id variable through GetMeetingQuery_VariablesAdapter and
 * parses the reply into Data with GetMeetingQuery_ResponseAdapter. Meeting keeps its typename and
 * id beside the fragment's fields, which are held together in its meeting property.
 */
package org.cyberix.android.app.service.call_history

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import org.cyberix.android.app.service.call_history.adapter.GetMeetingQuery_ResponseAdapter
import org.cyberix.android.app.service.call_history.adapter.GetMeetingQuery_VariablesAdapter
import org.cyberix.android.app.service.call_history.selections.GetMeetingQuerySelections

data class GetMeetingQuery(
    val id: String,
) : Query<GetMeetingQuery.Data> {
    override fun document() = OPERATION_DOCUMENT

    override fun name() = OPERATION_NAME

    override fun id() = OPERATION_ID

    override fun adapter(): Adapter<Data> = GetMeetingQuery_ResponseAdapter.Data.INSTANCE.obj()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GetMeetingQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", org.cyberix.android.app.service.call_history.type.Query.type)
        .selections(GetMeetingQuerySelections.__root).build()
    /**
     * meeting is nullable, so Data can represent a reply whose meeting field is null.
     */
    data class Data(
        val meeting: Meeting?,
    ) : Query.Data

    data class Meeting(
        val __typename: String,
        val id: String,
        val meeting: org.cyberix.android.app.service.call_history.fragment.Meeting,
    )

    companion object {
        const val OPERATION_ID: String = "063e14148d1c08dc4ff962dc972457b0207974d90c9d340e8de8e2cc29bc8266"
        const val OPERATION_NAME: String = "GetMeeting"
        /**
         * A getter builds the string on every access. Each ${'$'} puts a literal dollar sign into
         * the GraphQL text instead of starting a Kotlin string template.
         */
        val OPERATION_DOCUMENT: String
            get() = "query GetMeeting(${'$'}id: String!) { meeting(id: ${'$'}id) { __typename ...Meeting id } }  fragment Meeting on FinishedMeeting { id name description startTime releaseTime participants { number displayName } __typename }"
    }
}
