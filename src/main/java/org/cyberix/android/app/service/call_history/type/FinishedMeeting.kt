/*
 * Describes the FinishedMeeting GraphQL object type, declaring id as the key field identifying it.
 */
package org.cyberix.android.app.service.call_history.type

import com.apollographql.apollo3.api.ObjectType

public class FinishedMeeting {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "FinishedMeeting")
        .keyFields(listOf("id"))
        .build()
  }
}
