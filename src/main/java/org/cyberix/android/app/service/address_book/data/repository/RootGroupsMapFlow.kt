/*
 * Wraps an upstream flow so that each collection routes its values through RootGroupsMapCollector,
 * turning department DTO lists into domain entities.
 */
package org.cyberix.android.app.service.address_book.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RootGroupsMapFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>): Unit {
        upstream.collect(RootGroupsMapCollector(collector))
    }
}
