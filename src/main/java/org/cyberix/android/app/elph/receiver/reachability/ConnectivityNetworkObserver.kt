/*
 * Process-wide holder of network availability, exposed read-only through isNetworkAvailable.
 */
package org.cyberix.android.app.elph.receiver.reachability

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Network availability, set by ConnectivityNetworkMonitor's callbacks. */
object ConnectivityNetworkObserver {
    /**
     * Starts as true, so the network counts as up until told otherwise.
     */
    val networkAvailability = MutableStateFlow(true)

    fun isNetworkAvailable(): StateFlow<Boolean> = networkAvailability
}
