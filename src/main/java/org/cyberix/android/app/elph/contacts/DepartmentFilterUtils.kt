/*
 * Filters departments by name against the address book's group search query, running the match on
 * the Default dispatcher. A blank query returns the input list unchanged.
 */
package org.cyberix.android.app.elph.contacts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.cyberix.android.app.elph.contacts.domain.model.Department
import org.cyberix.android.app.elph.domain.core.SearchQueryUtilsKt
import org.cyberix.android.app.elph.feature.contacts.model.AddressBookFilterOptions

object DepartmentFilterUtils {

    private fun filterBySearchQuery(list: List<Department>, query: String): List<Department> {
        if (query.isBlank()) {
            return list
        }
        return list.filter { it.name.isSatisfyQuery(query) }
    }

    suspend fun filter(list: List<Department>, options: AddressBookFilterOptions): List<Department> =
        withContext(Dispatchers.Default) {
            filterBySearchQuery(list = list, query = options.groupSearchQuery)
        }
}

/**
 * Lets department names call the shared search-query matcher as an extension function.
 */
private fun CharSequence.isSatisfyQuery(query: CharSequence) = SearchQueryUtilsKt.isSatisfyQuery(this, query)
