/*
 * Holds one address string together with its type.
 */
package org.cyberix.android.app.address_book.model

data class Address(
    val type: String,
    val value: String
)
