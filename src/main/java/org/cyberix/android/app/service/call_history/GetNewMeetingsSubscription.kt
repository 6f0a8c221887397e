/*
 * Defines a variable-free GraphQL subscription that streams each newly added meeting. Incoming
 * payloads pass through the response adapter into Data. The MeetingAdded in Data carries the
 * meeting's id plus the shared Meeting fragment. It follows the same shape as the history-items
 * subscription but covers meetings only.
 */
package org.cyberix.android.app.service.call_history

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Subscription
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import org.cyberix.android.app.service.call_history.adapter.GetNewMeetingsSubscription_ResponseAdapter
import org.cyberix.android.app.service.call_history.fragment.Meeting
import org.cyberix.android.app.service.call_history.selections.GetNewMeetingsSubscriptionSelections

class GetNewMeetingsSubscription : Subscription<GetNewMeetingsSubscription.Data> {
  /**
   * Equality depends only on the class, since no variables distinguish one instance from another.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * No variables are declared, so nothing is serialized.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = GetNewMeetingsSubscription_ResponseAdapter.Data.obj()

  /**
   * The root field has the same shape as in the other subscription and differs only in the
   * selection tree attached below it.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = org.cyberix.android.app.service.call_history.type.Subscription.type
    )
    .selections(selections = GetNewMeetingsSubscriptionSelections.__root)
    .build()

  data class Data(
    val meetingAdded: MeetingAdded
  ) : Subscription.Data

  /**
   * id is selected both directly and inside the Meeting fragment, and meeting holds the fragment's
   * fields.
   */
  data class MeetingAdded(
    val __typename: String,
    val id: String,
    val meeting: Meeting
  )

  companion object {
    const val OPERATION_ID: String = "3acd8dd2bc4f7d061405c2d62f59906401e62baac03222d7212e4768352199e2"

    /**
     * Carries the Meeting fragment definition that the operation spreads, so the document can be
     * sent on its own.
     */
    val OPERATION_DOCUMENT: String
      get() = "subscription GetNewMeetings { meetingAdded { __typename ...Meeting id } }  fragment Meeting on FinishedMeeting { id name description startTime releaseTime participants { number displayName } __typename }"

    const val OPERATION_NAME: String = "GetNewMeetings"
  }
}
