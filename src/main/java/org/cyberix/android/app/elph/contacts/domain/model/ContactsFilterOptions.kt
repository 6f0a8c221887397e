/*
 * Holds contact search criteria: query, department and phone number, each defaulting empty.
 */
package org.cyberix.android.app.elph.contacts.domain.model

data class ContactsFilterOptions(
    val searchQuery: String = "",
    val department: String = "",
    val phoneNumber: String = "",
)
