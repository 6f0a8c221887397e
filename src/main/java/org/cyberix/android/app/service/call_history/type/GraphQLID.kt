/*
 * Declares the GraphQL ID scalar, carried on the Kotlin side as String.
 */
package org.cyberix.android.app.service.call_history.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLID {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
  }
}
