/*
 * Turns each repository State from upstream into a contact count for the query and emits it
 * downstream. A SERVICE source asks the remote data source on the repository's dispatcher. A FILE
 * source filters the locally read contacts and emits how many matched.
 */
package org.cyberix.android.app.service.address_book.data.repository

import androidx.startup.StartupException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.elph.contacts.ContactsFilterUtils
import org.cyberix.android.app.elph.contacts.ContactsUtils
import org.cyberix.android.app.elph.feature.contacts.model.AddressBookFilterOptions
import org.cyberix.android.app.elph.feature.contacts.model.Source

internal class CountContactsNewMapCollector(
    private val collector: FlowCollector<Any?>,
    private val query: String,
    private val repository: AddressBookRepositoryImpl
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Destructuring takes only the first component, the source. A value that is not a State
        // fails this cast with ClassCastException.
        val (source) = value as AddressBookRepositoryImpl.State
        when (source) {
            Source.SERVICE -> {
                val counts =
                    withContext(AddressBookRepositoryImpl.dispatcher) {
                        CountContactsRemoteLambda(repository, query).invoke()
                    }
                // Downstream receives whatever the remote lambda returned, which can be null.
                collector.emit(counts)
            }

            Source.FILE -> {
                val contacts = ContactsUtils.getContacts()
                val filteredContacts =
                    ContactsFilterUtils.filter(contacts, AddressBookFilterOptions(query))
                collector.emit(filteredContacts.size)
            }

            else ->
                throw NoWhenBranchMatchedException()
        }
    }
}
