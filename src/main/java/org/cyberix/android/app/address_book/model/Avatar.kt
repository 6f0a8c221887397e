/*
 * Pairs an avatar's value with its type.
 */
package org.cyberix.android.app.address_book.model

data class Avatar(
    val type: String,
    val value: String
)
