/*
 * Fetches one call-history record by its id through Apollo GraphQL. serializeVariables writes the
 * constructor's id as the $id variable of the fixed GetCall document, and adapter() parses the
 * response into Data. The returned Call holds its __typename and id, plus the shared Call
 * fragment, which carries a FinishedCall's numbers, display names, call records, start, answer and
 * release times and release reason.
 */
package org.cyberix.android.app.service.call_history

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import org.cyberix.android.app.service.call_history.adapter.GetCallQuery_ResponseAdapter
import org.cyberix.android.app.service.call_history.adapter.GetCallQuery_VariablesAdapter
import org.cyberix.android.app.service.call_history.selections.GetCallQuerySelections

data class GetCallQuery(val id: String) : Query<GetCallQuery.Data> {
    /**
     * call is nullable because the document's call(id) field is nullable, so callers must handle
     * Data(call = null).
     */
    data class Data(val call: Call?) : Query.Data

    data class Call(val __typename: String, val id: String, val call: org.cyberix.android.app.service.call_history.fragment.Call)

    companion object {
        const val OPERATION_ID = "339b727f1a87c068bcd9f2d43b1f69ece942865ae6aa52dd16f408ad2737c5d0"

        val OPERATION_DOCUMENT: String
            get() = "query GetCall(\$id: ID!) { call(id: \$id) { __typename ...Call id } }  fragment Call on FinishedCall { id numberA displayNameA callRecordA numberB displayNameB callRecordB startTime answerTime releaseTime releaseReason __typename }"

        const val OPERATION_NAME = "GetCall"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * obj() wraps the generated Data adapter so that it reads and writes Data as a whole JSON
     * object.
     */
    override fun adapter(): Adapter<Data> = GetCallQuery_ResponseAdapter.Data.INSTANCE.obj()

    /**
     * Describes the selection tree rooted at the schema's Query type, which Apollo uses to walk
     * and normalize the response, for example into its cache.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = org.cyberix.android.app.service.call_history.type.Query.type,
    ).selections(selections = GetCallQuerySelections.__root).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = GetCallQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)
}
