/*
 * Forwards only true values to the downstream collector. False values are dropped and nothing is
 * emitted for them.
 */
package org.cyberix.android.app.service.call_history.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionFilterCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if(value) {
            downstream.emit(value)
        }
    }
}
