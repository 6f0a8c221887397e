/*
 * Wraps an upstream flow so that each collection passes its values through FavoritesMapCollector,
 * turning stored contact lists into domain contacts.
 */
package org.cyberix.android.app.service.address_book.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavoritesMapFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>): Unit {
        upstream.collect(FavoritesMapCollector(collector))
    }
}
