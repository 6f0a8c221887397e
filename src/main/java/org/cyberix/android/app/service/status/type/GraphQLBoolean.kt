/*
 * Describes the GraphQL scalar Boolean, whose values map to kotlin.Boolean in Apollo.
 */
package org.cyberix.android.app.service.status.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLBoolean {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
      "Boolean",
      "kotlin.Boolean"
    )
  }
}
