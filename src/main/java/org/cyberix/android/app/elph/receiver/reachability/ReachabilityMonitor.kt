package org.cyberix.android.app.elph.receiver.reachability

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/** Watches Wi-Fi and cellular networks and tells the listener when the device goes on or off line. */
class ReachabilityMonitor(context: Context, private val listener: ReachabilityInterface) :
    ConnectivityNetworkMonitor.NetworkTypeStateListener {

    companion object {
        /** Delay before reacting to a change, so a brief drop while switching networks is ignored. */
        const val NETWORK_SWITCH_SAFE_JITTER_INTERVAL = 2000L
    }

    private val manager = context.getSystemService(ConnectivityManager::class.java)!!
    private val monitors = listOf(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR)
        .associateWith { ConnectivityNetworkMonitor(this, it) }
    private var listening = false

    /** Transport of the network that came up last (NetworkCapabilities.TRANSPORT_*), -1 when none. */
    var networkType = -1
        private set

    fun startListening() {
        if (listening) return
        listening = true
        monitors.forEach { (type, monitor) ->
            manager.registerNetworkCallback(
                NetworkRequest.Builder().addTransportType(type).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                monitor
            )
        }
    }

    fun stopListening() {
        if (!listening) return
        listening = false
        monitors.values.forEach { manager.unregisterNetworkCallback(it) }
    }

    override fun onNetworkTypeStateChanged(networkType: Int, status: Int) {
        when (status) {
            ConnectivityNetworkMonitor.NETWORK_TYPE_STATE_AVAILABLE -> {
                this.networkType = networkType
                listener.onNetworkAvailable(true)
            }
            ConnectivityNetworkMonitor.NETWORK_TYPE_STATE_LOST -> {
                if (this.networkType == networkType) this.networkType = -1
                listener.onNetworkAvailable(manager.activeNetwork != null)
            }
        }
    }

    override fun onNetworkCapabilitiesChanged(networkType: Int) = Unit
}
