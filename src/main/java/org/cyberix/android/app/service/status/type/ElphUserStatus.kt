/*
 * Describes the GraphQL object type ElphUserStatus through one Apollo ObjectType in its companion
 * object.
 */
package org.cyberix.android.app.service.status.type

import com.apollographql.apollo3.api.ObjectType

public class ElphUserStatus {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ElphUserStatus").build()
  }
}
