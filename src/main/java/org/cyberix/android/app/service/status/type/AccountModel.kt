/*
 * Describes the GraphQL object type AccountModel through one Apollo ObjectType, held in the
 * companion object.
 */
package org.cyberix.android.app.service.status.type

import com.apollographql.apollo3.api.ObjectType

public class AccountModel {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("AccountModel").build()
  }
}
