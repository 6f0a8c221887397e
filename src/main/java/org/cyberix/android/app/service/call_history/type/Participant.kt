/*
 * Describes the Participant GraphQL object type, built without any key fields declared.
 */
package org.cyberix.android.app.service.call_history.type

import com.apollographql.apollo3.api.ObjectType

public class Participant {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Participant")
        .build()
  }
}
