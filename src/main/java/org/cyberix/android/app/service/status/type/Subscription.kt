/*
 * Describes the GraphQL object type named Subscription as one Apollo ObjectType descriptor.
 */
package org.cyberix.android.app.service.status.type

import com.apollographql.apollo3.api.ObjectType

public class Subscription {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Subscription").build()
  }
}
