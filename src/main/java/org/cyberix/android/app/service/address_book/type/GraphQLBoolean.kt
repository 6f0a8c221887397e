/*
 * Pairs the schema's Boolean scalar with the Kotlin class name kotlin.Boolean.
 */
package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLBoolean {
  companion object {
    val type = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
