/*
 * Value type pairing a type string with a value string, compared by both.
 */
package org.cyberix.android.app.address_book.model

data class Messanger (
    val type: String,
    val value: String
)
