package org.cyberix.android.app.service.call_history.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLFloat {
  public companion object {
    /**
     * GraphQL Float values are held as kotlin.Double.
     */
    public val type: CustomScalarType = CustomScalarType("Float", "kotlin.Double")
  }
}
