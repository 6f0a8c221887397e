/*
 * Flow that carries only the upstream's true values. Each collection wraps the collector in
 * ConnectionFilterCollector, so false emissions never reach it.
 */
package org.cyberix.android.app.service.call_history.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionFilterFlow(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ConnectionFilterCollector(collector))
    }
}
