/*
 * Describes the FinishedCall GraphQL object type, with its id field declared as key.
 */
package org.cyberix.android.app.service.call_history.type

import com.apollographql.apollo3.api.ObjectType

public class FinishedCall {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "FinishedCall")
        .keyFields(listOf("id"))
        .build()
  }
}
