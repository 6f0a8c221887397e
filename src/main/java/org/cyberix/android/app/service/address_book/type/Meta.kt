/*
 * Describes the Meta GraphQL object type, built by name alone with no key fields.
 */
package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.ObjectType

class Meta {
  companion object {
    val type = ObjectType.Builder("Meta").build()
  }
}
