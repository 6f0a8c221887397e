/*
 * Pairs the schema's String scalar with the Kotlin class name kotlin.String.
 */
package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLString {
  companion object {
    val type = CustomScalarType("String", "kotlin.String")
  }
}
