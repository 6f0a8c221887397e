/*
 * Cold flow of contact search queries derived from a view model state flow; each collect wraps the
 * downstream collector in a new SearchQueryCollectorAlt.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Потоковый маппер.
 *
 * @param source Исходный поток.
 */
public class SearchQueryFlowAlt(
    private val source: Flow<AddressBookViewModel.State>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(SearchQueryCollectorAlt(collector))
    }
}
