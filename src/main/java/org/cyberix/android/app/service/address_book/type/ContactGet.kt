/*
 * Data class holding one required string id, compared by value.
 */
package org.cyberix.android.app.service.address_book.type

data class ContactGet(
  val id: String,
)
