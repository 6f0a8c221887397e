/*
 * Narrows a contact list on the default dispatcher, first by a search query matched against phone
 * number, name and department, then by exact department name. A blank query or blank department
 * leaves the list unchanged at that step.
 */
package org.cyberix.android.app.elph.contacts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo
import org.cyberix.android.app.elph.domain.core.SearchQueryUtilsKt
import org.cyberix.android.app.elph.feature.contacts.model.AddressBookFilterOptions

object ContactsFilterUtils {

    private fun filterByDepartment(contacts: List<ContactInfo>, department: String): List<ContactInfo> {
        return if (department.isNotBlank()) contacts.filter { it.department == department } else contacts
    }

    private fun filterBySearchQuery(contacts: List<ContactInfo>, query: String): List<ContactInfo> {
        return if (query.isNotBlank()) {
            // A contact is kept if its phone number contains the query ignoring case, or the
            // shared query check accepts its name or department.
            contacts.filter { info ->
                info.phoneNumber.contains(query, true) ||
                        info.name.isSatisfyQuery(query) ||
                        info.department.isSatisfyQuery(query)
            }
        } else contacts
    }

    private fun filterByUserNumber(contacts: List<ContactInfo>, phoneNumber: String): List<ContactInfo> {
        return if (phoneNumber.isNotBlank()) contacts.filter { info -> info.phoneNumber != phoneNumber } else contacts
    }

    suspend fun filter(contacts: List<ContactInfo>, options: AddressBookFilterOptions): List<ContactInfo> =
        withContext(Dispatchers.Default) {
            // Both steps only remove items, so their order does not change the result; a null
            // department becomes an empty string, which skips that step.
            contacts.let { houses ->
                filterBySearchQuery(houses, options.contactSearchQuery)
            }.let { houses ->
                filterByDepartment(houses, options.department?.name ?: "")
            }
        }


}

private fun CharSequence.isSatisfyQuery(query: CharSequence) = SearchQueryUtilsKt.isSatisfyQuery(this, query)
