/*
 * Defines a GraphQL subscription with no variables that streams newly added history items, each
 * being either a finished call or a finished meeting. The client sends the document or its id, and
 * each incoming payload is parsed through the response adapter into Data. The HistoryItemAdded in
 * Data holds nullable per-type branches chosen by the item's __typename.
 */
package org.cyberix.android.app.service.call_history

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Subscription
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import org.cyberix.android.app.service.call_history.adapter.GetNewItemsSubscription_ResponseAdapter
import org.cyberix.android.app.service.call_history.fragment.Call
import org.cyberix.android.app.service.call_history.fragment.Meeting
import org.cyberix.android.app.service.call_history.selections.GetNewItemsSubscriptionSelections

class GetNewItemsSubscription : Subscription<GetNewItemsSubscription.Data> {
  /**
   * Without variables, all instances are interchangeable, so equality and hash depend only on the
   * class.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Left empty because the operation declares no variables, so nothing is written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  /**
   * obj() wraps the generated adapter so the payload is read and written as a JSON object.
   */
  override fun adapter(): Adapter<Data> = GetNewItemsSubscription_ResponseAdapter.Data.INSTANCE.obj()

  /**
   * The root is a field named "data" typed as the schema's Subscription type, with the generated
   * selection tree below it.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = org.cyberix.android.app.service.call_history.type.Subscription.type
    )
    .selections(selections = GetNewItemsSubscriptionSelections.__root)
    .build()

  data class Data(
    val historyItemAdded: HistoryItemAdded
  ) : Subscription.Data

  /**
   * onFinishedCall and onFinishedMeeting mirror the two inline fragments in the document; both are
   * nullable because an item matches only one of those types.
   */
  data class HistoryItemAdded(
    val __typename: String,
    val onFinishedCall: OnFinishedCall?,
    val onFinishedMeeting: OnFinishedMeeting?
  )

  data class OnFinishedCall(
    val __typename: String,
    val id: String,
    val call: Call
  )

  data class OnFinishedMeeting(
    val __typename: String,
    val id: String,
    val meeting: Meeting
  )

  companion object {
    /**
     * Returned by id(), which lets a server that knows the operation recognize it without the full
     * document text.
     */
    const val OPERATION_ID: String = "fccb57804077ea33fc52cca48c1ffa69595004bc3855128a046367b2fac3568d"

    /**
     * The getter returns the same literal on every access, including both fragment definitions
     * that the selections spread.
     */
    val OPERATION_DOCUMENT: String
      get() = "subscription GetNewItems { historyItemAdded { __typename ... on FinishedCall { __typename ...Call id } ... on FinishedMeeting { __typename ...Meeting id } } }  fragment Call on FinishedCall { id numberA displayNameA callRecordA numberB displayNameB callRecordB startTime answerTime releaseTime releaseReason __typename }  fragment Meeting on FinishedMeeting { id name description startTime releaseTime participants { number displayName } __typename }"

    const val OPERATION_NAME: String = "GetNewItems"
  }
}
