/*
 * Pairs the schema's ID scalar with the Kotlin class name kotlin.String.
 */
package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLID {
  companion object {
    val type = CustomScalarType("ID", "kotlin.String")
  }
}
