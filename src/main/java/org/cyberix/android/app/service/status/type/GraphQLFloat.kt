package org.cyberix.android.app.service.status.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The `Float` scalar type represents signed double-precision fractional values as
 * specified by IEEE 754.
 */
public class GraphQLFloat {
  public companion object {
    /**
     * Maps the schema name "Float" to the Kotlin class named by text.
     */
    public val type: CustomScalarType = CustomScalarType(
      "Float",
      "kotlin.Double"
    )
  }
}
