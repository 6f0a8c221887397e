/*
 * Describes the Member GraphQL object type, built by name alone with no key fields.
 */
package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.ObjectType

class Member {
  companion object {
    val type = ObjectType.Builder("Member").build()
  }
}
