/*
 * Describes a department by id and name with its number of contacts.
 */
package org.cyberix.android.app.elph.contacts.domain.model

data class Department(
    val id: String,
    val name: String,
    val contactsCount: Int
)
