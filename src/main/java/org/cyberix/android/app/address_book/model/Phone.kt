/*
 * Value type joining a digit string with its PhoneLabel, compared by both.
 */
package org.cyberix.android.app.address_book.model

data class Phone (
    val digits: String,
    val label: PhoneLabel
)
