/*
 * Receives ConnectivityManager callbacks for the one transport type fixed at construction and
 * passes each one to the listener as a state code. Available and lost events also set the shared
 * availability flag in ConnectivityNetworkObserver to true or false. Losing and capability events
 * only notify the listener. Logs say "mobile" only when networkType equals TRANSPORT_CELLULAR, and
 * any other value is logged as "wifi".
 */
package org.cyberix.android.app.elph.receiver.reachability

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import org.cyberix.android.app.logging.Logger

class ConnectivityNetworkMonitor(
    private val networkTypeStateListener: NetworkTypeStateListener,
    private var networkType: Int
) : ConnectivityManager.NetworkCallback(){

    companion object {
        private const val TAG = "ConnectivityNetworkMonitor"

        /**
         * These are the status values for onNetworkTypeStateChanged, ordered from lost (0) to
         * available (2).
         */
        const val NETWORK_TYPE_STATE_LOST = 0
        const val NETWORK_TYPE_STATE_LOSING = 1
        const val NETWORK_TYPE_STATE_AVAILABLE = 2
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        Logger.i(TAG, "networkType! " + ("mobile".takeIf { networkType == NetworkCapabilities.TRANSPORT_CELLULAR } ?: "wifi") + " onAvailable")

        networkTypeStateListener.onNetworkTypeStateChanged(networkType, NETWORK_TYPE_STATE_AVAILABLE)
        // The listener runs before the shared flag turns true, so code reacting to the listener
        // still sees the old flag value.
        ConnectivityNetworkObserver.networkAvailability.value = true
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        Logger.i(TAG, "networkType! " + ("mobile".takeIf { networkType == NetworkCapabilities.TRANSPORT_CELLULAR } ?: "wifi") + " onLosing")

        networkTypeStateListener.onNetworkTypeStateChanged(networkType, NETWORK_TYPE_STATE_LOSING)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        //Интернет потерян
        Logger.i(TAG, "networkType! " + ("mobile".takeIf { networkType == NetworkCapabilities.TRANSPORT_CELLULAR } ?: "wifi") + " onLost")

        networkTypeStateListener.onNetworkTypeStateChanged(networkType, NETWORK_TYPE_STATE_LOST)
        ConnectivityNetworkObserver.networkAvailability.value = false
    }

    /**
     * No status code is sent for this event, and the listener gets only the type, not the new
     * capabilities.
     */
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        Logger.i(TAG, "networkType! " + ("mobile".takeIf { networkType == NetworkCapabilities.TRANSPORT_CELLULAR } ?: "wifi") + " onCapabilitiesChanged $networkCapabilities")

        networkTypeStateListener.onNetworkCapabilitiesChanged(networkType)
    }


    /**
     * networkType is passed back on every call, so one listener can tell which monitor reported
     * the event.
     */
    interface NetworkTypeStateListener {
        fun onNetworkTypeStateChanged(networkType: Int, status: Int)

        fun onNetworkCapabilitiesChanged(networkType: Int)
    }
}
