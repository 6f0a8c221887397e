/*
 * Describes the RootQueryType GraphQL object type, built by name alone with no key fields.
 */
package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.ObjectType

class RootQueryType {
  companion object {
    val type = ObjectType.Builder("RootQueryType").build()
  }
}
