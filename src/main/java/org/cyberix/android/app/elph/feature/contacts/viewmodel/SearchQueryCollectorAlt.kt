/*
 * Collector that reduces each view model state to its contact search query and forwards that
 * string; SearchQueryFlowAlt creates one per collection.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Коллектор маппера.
 *
 * @param collector Приёмник потока.
 */
public class SearchQueryCollectorAlt(
    private val collector: FlowCollector<String>
) : FlowCollector<AddressBookViewModel.State> {
    override suspend fun emit(value: AddressBookViewModel.State) {
        // No deduplication here: an unchanged query is emitted again on every state emission.
        collector.emit(value.addressBookFilterOptions.contactSearchQuery)
    }
}
