/*
 * Value type wrapping a single name, with equality following that name.
 */
package org.cyberix.android.app.address_book.model

data class PhoneLabel (
    val name: String
)
