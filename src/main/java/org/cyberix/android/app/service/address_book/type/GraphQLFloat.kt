package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLFloat {
  companion object {
    /**
     * Pairs the schema's Float scalar with the Kotlin class name kotlin.Double.
     */
    val type = CustomScalarType("Float", "kotlin.Double")
  }
}
