/*
 * Value type holding a label's id and name, with an optional description.
 */
package org.cyberix.android.app.address_book.model

data class Label (
    val id: String,
    val name: String,
    val description: String? = null
)
