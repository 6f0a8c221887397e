/*
 * Describes the GetMeetings GraphQL query, which asks for a page of meetings in descending order
 * and can filter them by number. The Apollo runtime takes the text, name and id from the
 * companion. It writes the three variables through GetMeetingsQuery_VariablesAdapter and reads the
 * reply into Data with GetMeetingsQuery_ResponseAdapter. Each list entry pairs its typename and id
 * with the shared Meeting fragment fields.
 */
package org.cyberix.android.app.service.call_history

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import org.cyberix.android.app.service.call_history.adapter.GetMeetingsQuery_ResponseAdapter
import org.cyberix.android.app.service.call_history.adapter.GetMeetingsQuery_VariablesAdapter
import org.cyberix.android.app.service.call_history.selections.GetMeetingsQuerySelections

/**
 * Each variable defaults to Optional.Absent, which leaves it out of the request so the document's
 * own defaults apply: limit 25 and offset 0. For example, GetMeetingsQuery(limit =
 * Optional.Present(10)) sends only limit, and offset falls back to 0. number is Optional<String?>,
 * so Optional.Present(null) sends an explicit null, while Absent sends nothing.
 */
data class GetMeetingsQuery(
    val number: Optional<String?> = Optional.Absent,
    val limit: Optional<Int> = Optional.Absent,
    val offset: Optional<Int> = Optional.Absent,
) : Query<GetMeetingsQuery.Data> {
    override fun document() = OPERATION_DOCUMENT

    override fun name() = OPERATION_NAME

    override fun id() = OPERATION_ID

    override fun adapter(): Adapter<Data> = GetMeetingsQuery_ResponseAdapter.Data.INSTANCE.obj()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GetMeetingsQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", org.cyberix.android.app.service.call_history.type.Query.type)
        .selections(GetMeetingsQuerySelections.__root).build()
    /**
     * The list type is non-null, so a parsed result always holds a list, though it may be empty.
     */
    data class Data(
        val meetings: List<Meeting>,
    ) : Query.Data

    data class Meeting(
        val __typename: String,
        val id: String,
        val meeting: org.cyberix.android.app.service.call_history.fragment.Meeting,
    )

    companion object {
        const val OPERATION_ID: String = "22efdef4595d87784b15d2e3b5311df11572fc35a7636492d6845061c8ba18d8"
        const val OPERATION_NAME: String = "GetMeetings"
        /**
         * The descending order is fixed in the text, and callers cannot change it through the
         * variables.
         */
        val OPERATION_DOCUMENT: String
            get() = "query GetMeetings(${'$'}number: String, ${'$'}limit: Int! = 25 , ${'$'}offset: Int! = 0 ) { meetings(filter: { number: ${'$'}number } , limit: ${'$'}limit, offset: ${'$'}offset, orderDirection: DESC) { __typename ...Meeting id } }  fragment Meeting on FinishedMeeting { id name description startTime releaseTime participants { number displayName } __typename }"
    }
}
