/*
 * Pairs the schema's Int scalar with the Kotlin class name kotlin.Int.
 */
package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLInt {
  companion object {
    val type = CustomScalarType("Int", "kotlin.Int")
  }
}
