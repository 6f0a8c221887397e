/*
 * Declares the GraphQL Boolean scalar, represented on the Kotlin side as kotlin.Boolean.
 */
package org.cyberix.android.app.service.call_history.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLBoolean {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
