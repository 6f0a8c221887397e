/*
 * Defines one GraphQL query that fetches a filtered, paged list of finished calls and meetings,
 * ordered DESC. Callers set the filter and paging values as constructor fields, serializeVariables
 * passes them to the variables adapter, and adapter() parses the reply into Data. The Call and
 * Meeting fragments supply the field sets for the two history entry kinds. id, document and name
 * all return the companion constants.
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
import org.cyberix.android.app.service.call_history.adapter.GetHistoryQuery_ResponseAdapter
import org.cyberix.android.app.service.call_history.adapter.GetHistoryQuery_VariablesAdapter
import org.cyberix.android.app.service.call_history.fragment.Call
import org.cyberix.android.app.service.call_history.fragment.Meeting
import org.cyberix.android.app.service.call_history.selections.GetHistoryQuerySelections
import org.cyberix.android.app.service.call_history.type.ReleaseReason

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
data class GetHistoryQuery(
  val number: Optional<String?> = Optional.Absent,
  val isAnswered: Optional<Boolean?> = Optional.Absent,
  val isBreak: Optional<Boolean?> = Optional.Absent,
  val direction: Optional<String?> = Optional.Absent,
  val releaseReasons: Optional<List<ReleaseReason>?> = Optional.Absent,
  val limit: Optional<Int> = Optional.Absent,
  val offset: Optional<Int> = Optional.Absent,
) : Query<GetHistoryQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetHistoryQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so it reads the response's data object into Data.
   */
  override fun adapter(): Adapter<Data> = GetHistoryQuery_ResponseAdapter.Data.INSTANCE.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = org.cyberix.android.app.service.call_history.type.Query.type
  )
  .selections(selections = GetHistoryQuerySelections.__root)
  .build()

  data class Data(
    val history: List<History>,
  ) : Query.Data

  /**
   * __typename picks the entry kind: a FinishedCall fills onFinishedCall and a FinishedMeeting
   * fills onFinishedMeeting, with the other left null; any other type leaves both null.
   */
  data class History(
    val __typename: String,
    val onFinishedCall: OnFinishedCall?,
    val onFinishedMeeting: OnFinishedMeeting?,
  )

  data class OnFinishedCall(
    val __typename: String,
    val id: String,
    val call: Call,
  )

  data class OnFinishedMeeting(
    val __typename: String,
    val id: String,
    val meeting: Meeting,
  )

  companion object {
    const val OPERATION_ID: String =
        "5756bd8a92194b3b3433aacc761683d3218ca0e01e6a002a0cf23a3727d1fe7e"

    val OPERATION_DOCUMENT: String
      get() = "query GetHistory(${'$'}number: String, ${'$'}isAnswered: Boolean, ${'$'}isBreak: Boolean, ${'$'}direction: String, ${'$'}releaseReasons: [ReleaseReason!], ${'$'}limit: Int! = 25 , ${'$'}offset: Int! = 0 ) { history(filter: { number: ${'$'}number direction: ${'$'}direction releaseReason: ${'$'}releaseReasons isAnswered: ${'$'}isAnswered isBreak: ${'$'}isBreak } , limit: ${'$'}limit, offset: ${'$'}offset, orderDirection: DESC) { __typename ... on FinishedCall { __typename ...Call id } ... on FinishedMeeting { __typename ...Meeting id } } }  fragment Call on FinishedCall { id numberA displayNameA callRecordA numberB displayNameB callRecordB startTime answerTime releaseTime releaseReason __typename }  fragment Meeting on FinishedMeeting { id name description startTime releaseTime participants { number displayName } __typename }"

    const val OPERATION_NAME: String = "GetHistory"
  }
}
