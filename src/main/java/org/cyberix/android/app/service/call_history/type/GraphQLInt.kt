/*
 * Declares the GraphQL Int scalar, represented on the Kotlin side as kotlin.Int.
 */
package org.cyberix.android.app.service.call_history.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLInt {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
  }
}
