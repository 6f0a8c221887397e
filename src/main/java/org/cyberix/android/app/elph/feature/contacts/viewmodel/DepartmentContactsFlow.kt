/*
 * Cold flow that wraps a contacts paging source and exposes it as UI-model paging data. Each
 * collect call subscribes to the source anew through a fresh DepartmentContactsCollector.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

/**
 * Потоковый маппер для *paging*.
 *
 * @param source Исходный поток.
 */
public class DepartmentContactsFlow(
    private val source: Flow<PagingData<AddressBookRecord.Contact>>
) : Flow<PagingData<ContactUiModel>> {
    override suspend fun collect(collector: FlowCollector<PagingData<ContactUiModel>>) {
        // Suspends until the source completes or the collecting coroutine is cancelled.
        source.collect(DepartmentContactsCollector(collector))
    }
}
