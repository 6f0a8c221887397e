/*
 * Narrows paged contact data by department, then by search query; a step whose option is blank
 * passes the data through unchanged.
 */
package org.cyberix.android.app.elph.contacts.data.filter

import androidx.paging.PagingData
import androidx.paging.filter
import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo
import org.cyberix.android.app.elph.contacts.domain.model.ContactsFilterOptions
import org.cyberix.android.app.elph.domain.core.SearchQueryUtilsKt.isSatisfyQuery

/**
 * Функции фильтрации представлений контактов (ContactInfo)
 */
fun PagingData<ContactInfo>.filter(options: ContactsFilterOptions): PagingData<ContactInfo> {
    return this
        .filterByDepartment(options.department)
        .filterBySearchQuery(options.searchQuery)
}

private fun PagingData<ContactInfo>.filterByDepartment(department: String): PagingData<ContactInfo> {
    return if (department.isNotBlank()) {
        // Contacts with a blank department survive any department choice: choosing "Sales" keeps
        // "Sales" and "" but drops "HR".
        this.filter { info ->
            info.department.isBlank() || info.department == department
        }
    } else this
}

private fun PagingData<ContactInfo>.filterBySearchQuery(searchQuery: String): PagingData<ContactInfo> {
    return if (searchQuery.isNotBlank()) {
        // A contact matches when isSatisfyQuery accepts its name or department, or its phone
        // number contains the query ignoring case.
        this.filter { info ->
            isSatisfyQuery(info.name, searchQuery)
                    || info.phoneNumber.contains(searchQuery, true)
                    || isSatisfyQuery(info.department, searchQuery)
        }
    } else this
}
