/*
 * Lists call-history records, filtered and paged, through Apollo GraphQL. Each constructor
 * property maps to one variable of the GetCalls document. serializeVariables passes the whole
 * instance to the variables adapter, and the server applies the values as a calls filter plus
 * limit and offset, with orderDirection fixed to DESC. adapter() parses the resulting list into
 * Data. Each entry wraps the same Call fragment that GetCallQuery uses, so both queries return the
 * same per-call fields.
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

import org.cyberix.android.app.service.call_history.adapter.GetCallsQuery_ResponseAdapter
import org.cyberix.android.app.service.call_history.adapter.GetCallsQuery_VariablesAdapter
import org.cyberix.android.app.service.call_history.selections.GetCallsQuerySelections
import org.cyberix.android.app.service.call_history.type.ReleaseReason

/**
 * Every argument defaults to Optional.Absent, which in Apollo means the variable is not set, as
 * distinct from Optional.Present(null). For example, GetCallsQuery(limit = Optional.Present(50))
 * asks for 50 rows, and offset falls back to the document's default of 0.
 */
data class GetCallsQuery(
    val number: Optional<String?> = Optional.Absent,
    val isAnswered: Optional<Boolean?> = Optional.Absent,
    val isBreak: Optional<Boolean?> = Optional.Absent,
    val direction: Optional<String?> = Optional.Absent,
    val releaseReasons: Optional<List<ReleaseReason>?> = Optional.Absent,
    val limit: Optional<Int> = Optional.Absent,
    val offset: Optional<Int> = Optional.Absent
) : Query<GetCallsQuery.Data> {
    /**
     * calls is non-null, unlike GetCallQuery's nullable call, so callers check it for emptiness
     * rather than for null.
     */
    data class Data(val calls: List<Call>) : Query.Data

    data class Call(val __typename: String, val id: String, val call: org.cyberix.android.app.service.call_history.fragment.Call)

    companion object {
        const val OPERATION_ID = "4a03e5a3600a8daf5645b220885d4e2b0539c8f075e863b303ca9265cb874fd5"

        /**
         * The releaseReasons variable feeds the filter's singular releaseReason field. limit and
         * offset are declared Int! with defaults of 25 and 0, which is why their Kotlin types are
         * a non-null Int that is still Optional.
         */
        val OPERATION_DOCUMENT: String
            get() = "query GetCalls(\$number: String, \$isAnswered: Boolean, \$isBreak: Boolean, \$direction: String, \$releaseReasons: [ReleaseReason!], \$limit: Int! = 25 , \$offset: Int! = 0 ) { calls(filter: { number: \$number direction: \$direction releaseReason: \$releaseReasons isAnswered: \$isAnswered isBreak: \$isBreak } , limit: \$limit, offset: \$offset, orderDirection: DESC) { __typename ...Call id } }  fragment Call on FinishedCall { id numberA displayNameA callRecordA numberB displayNameB callRecordB startTime answerTime releaseTime releaseReason __typename }"

        const val OPERATION_NAME = "GetCalls"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = GetCallsQuery_ResponseAdapter.Data.INSTANCE.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = org.cyberix.android.app.service.call_history.type.Query.type,
    ).selections(selections = GetCallsQuerySelections.__root).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = GetCallsQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)
}
