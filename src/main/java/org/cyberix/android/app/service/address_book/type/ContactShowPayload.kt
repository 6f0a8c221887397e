/*
 * Describes the ContactShowPayload GraphQL object type, built with no key fields declared.
 */
package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.ObjectType

class ContactShowPayload {
  companion object {
    val type = ObjectType.Builder("ContactShowPayload").build()
  }
}
