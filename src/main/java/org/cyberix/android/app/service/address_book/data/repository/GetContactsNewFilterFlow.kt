/*
 * Wraps a flow of paged contacts and re-emits each PagingData with every contact removed whose
 * first, last and middle names are all null.
 */
package org.cyberix.android.app.service.address_book.data.repository

import androidx.paging.PagingData
import androidx.paging.filter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

internal class GetContactsNewFilterFlow(
    private val flow: Flow<PagingData<AddressBookRecord.Contact>>
) : Flow<PagingData<AddressBookRecord.Contact>> {
    override suspend fun collect(collector: FlowCollector<PagingData<AddressBookRecord.Contact>>) {
        // Each collect call subscribes to the wrapped flow anew and emits one filtered value per
        // upstream value, in the same order.
        flow.collect {
            // Keep only contacts that have at least one name part
            collector.emit(it.filter { contact -> listOfNotNull(contact.firstName, contact.lastName, contact.middleName).isNotEmpty() })
        }
    }
}
