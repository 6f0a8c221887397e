package org.cyberix.android.app.service.status.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The `JSON` scalar type represents JSON values as specified by ECMA-404.
 */
public class JSON {
  public companion object {
    /**
     * Typed as kotlin.Any, so callers must check the runtime type of each value.
     */
    public val type: CustomScalarType = CustomScalarType(
      "JSON",
      "kotlin.Any"
    )
  }
}
