/*
 * Maps the GraphQL DateTime scalar to kotlinx.datetime.Instant on the Kotlin side.
 */
package org.cyberix.android.app.service.call_history.type

import com.apollographql.apollo3.api.CustomScalarType

public class DateTime {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("DateTime", "kotlinx.datetime.Instant")
  }
}
