/*
 * Describes the Phone GraphQL object type, keyed in Apollo's cache by both number and type.
 */
package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.ObjectType

class Phone {
  companion object {
    val type = ObjectType(
        name = "Phone",
        keyFields = listOf("number","type")
    )
  }
}
