/*
 * Describes the GraphQL object type named Mutation as one Apollo ObjectType descriptor.
 */
package org.cyberix.android.app.service.status.type

import com.apollographql.apollo3.api.ObjectType

public class Mutation {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Mutation").build()
  }
}
