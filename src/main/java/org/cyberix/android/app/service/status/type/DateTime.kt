/*
 * Describes the GraphQL custom scalar DateTime, whose values map to the Kotlin type
 * kotlinx.datetime.Instant.
 */
package org.cyberix.android.app.service.status.type

import com.apollographql.apollo3.api.CustomScalarType

public class DateTime {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
      "DateTime",
      "kotlinx.datetime.Instant"
    )
  }
}
