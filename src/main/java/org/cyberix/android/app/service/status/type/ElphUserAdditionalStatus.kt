/*
 * Describes the GraphQL object type ElphUserAdditionalStatus through one Apollo ObjectType, held
 * in the companion object.
 */
package org.cyberix.android.app.service.status.type

import com.apollographql.apollo3.api.ObjectType

public class ElphUserAdditionalStatus {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ElphUserAdditionalStatus").build()
  }
}
