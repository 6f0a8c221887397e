/*
 * Receives paging data of address book contacts, maps every contact to a UI model and passes the
 * result on; DepartmentContactsFlow creates one per collection.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

/**
 * Коллектор маппера для *paging*.
 *
 * @param collector Приёмник потока.
 */
public class DepartmentContactsCollector(
    private val collector: FlowCollector<PagingData<ContactUiModel>>
) : FlowCollector<PagingData<AddressBookRecord.Contact>> {
    override suspend fun emit(value: PagingData<AddressBookRecord.Contact>) {
        // PagingData.map is lazy, so DepartmentContactUiMapper runs for each item as its page
        // loads.
        collector.emit(value.map(DepartmentContactUiMapper))
    }
}
