/*
 * Holds id and ownerId, each an Optional that stays Absent unless a value is given.
 */
package org.cyberix.android.app.service.address_book.type

import com.apollographql.apollo3.api.Optional

data class GroupGet(
  val id: Optional<*> = Optional.Absent,
  val ownerId: Optional<*> = Optional.Absent,
)
