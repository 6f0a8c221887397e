/*
 * Describes the GroupShowPayload GraphQL object type, built with no key fields declared.
 */
package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.ObjectType

class GroupShowPayload {
  companion object {
    val type = ObjectType.Builder("GroupShowPayload").build()
  }
}
