/*
 * Value type with a required id and name plus three optional strings, each defaulting to null.
 */
package org.cyberix.android.app.address_book.model

data class Sources(
    val id: String,
    val name: String,
    val description: String? = null,
    val domain: String? = null,
    val type: String? = null
)
