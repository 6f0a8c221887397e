/*
 * Holds the text query for searching departments, which defaults to an empty string.
 */
package org.cyberix.android.app.elph.contacts.domain.model

data class DepartmentsFilterOptions(
    val searchQuery: String = ""
)
