/*
 * Wraps an upstream flow so that each collection routes its values through
 * CountContactsNewMapCollector, which maps repository states to contact counts for the query.
 */
package org.cyberix.android.app.service.address_book.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CountContactsNewMapFlow(
    private val upstream: Flow<Any?>,
    private val query: String,
    private val repository: AddressBookRepositoryImpl
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>): Unit {
        upstream.collect(CountContactsNewMapCollector(collector, query, repository))
    }
}
