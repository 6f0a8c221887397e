/*
 * Holds address book filter settings: contact search text, group search text and an optional
 * department.
 */
package org.cyberix.android.app.elph.feature.contacts.model

data class AddressBookFilterOptions(
    val contactSearchQuery: String = "",
    val groupSearchQuery: String = "",
    val department: DepartmentUiModel? = null,
)
