/*
 * Describes the ContactShow GraphQL object type, which Apollo keys in its cache by the id field.
 */
package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.ObjectType

class ContactShow {
  companion object {
    val type = ObjectType(
        name = "ContactShow",
        keyFields = listOf("id")
    )
  }
}
