/*
 * Declares the GraphQL String scalar, represented on the Kotlin side as kotlin.String.
 */
package org.cyberix.android.app.service.call_history.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLString {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
  }
}
