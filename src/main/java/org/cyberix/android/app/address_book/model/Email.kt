/*
 * Holds one email address with its id and description text.
 */
package org.cyberix.android.app.address_book.model

data class Email(
    val id: String,
    val email: String,
    val description: String
)
