/*
 * Describes the GroupShow GraphQL object type, which Apollo keys in its cache by the id field.
 */
package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.ObjectType

class GroupShow {
  companion object {
    val type = ObjectType(
        name = "GroupShow",
        keyFields = listOf("id")
    )
  }
}
