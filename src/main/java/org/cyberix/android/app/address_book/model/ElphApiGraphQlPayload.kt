/*
 * Wraps one query string in an object whose only field is query.
 */
package org.cyberix.android.app.address_book.model

data class ElphApiGraphQlPayload(
    val query: String
)
