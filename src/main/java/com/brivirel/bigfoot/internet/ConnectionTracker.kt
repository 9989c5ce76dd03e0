/*
 * Logs internet appeared and disappeared events to BigFoot by watching networks that have internet
 * capability over Wi-Fi or cellular. The last reported state is saved in Prefs. A callback logs
 * only when its state differs from that stored flag, so repeated callbacks, and callbacks after a
 * process restart, do not log duplicates. start registers the callback through requestNetwork, and
 * stop unregisters the same object. isNetworkAvailable is a separate, synchronous check of the
 * active network.
 */
package com.brivirel.bigfoot.internet

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.brivirel.android.AppContext
import com.brivirel.bigfoot.BigFoot
import com.brivirel.bigfoot.model.events.InternetConnectionEvent
import com.brivirel.bigfoot.model.events.InternetState
import com.brivirel.bigfoot.model.events.withSource
import com.brivirel.bigfoot.util.Prefs

/**
 * Util to track connection to network
 */
internal object ConnectionTracker {

    private val prefs: Prefs by lazy { Prefs("internet_connection_storage") }
    private val connectivityManager: ConnectivityManager by lazy {
        AppContext.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    private val networkRequest: NetworkRequest by lazy {
        NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
    }
    /**
     * A single shared instance, so stop unregisters exactly the object that start registered.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // The event is logged before the flag is saved. A second onAvailable call sees
            // isConnected true and returns without logging.
            if (isConnected) return
            BigFoot.logEvent(
                InternetConnectionEvent(InternetState.Appeared()).withSource("com.brivirel.bigfoot:2.68.2"),
            )
            isConnected = true
        }

        override fun onLost(network: Network) {
            if (!isConnected) return
            BigFoot.logEvent(
                InternetConnectionEvent(InternetState.Disappeared()).withSource("com.brivirel.bigfoot:2.68.2"),
            )
            isConnected = false
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) {
            // do nothing
        }
    }

    /**
     * Backed by Prefs rather than memory, so the last reported state persists between process
     * runs.
     */
    private var isConnected: Boolean
        get() = prefs.getBoolean("internet_connection_state")
        set(newValue) = prefs.setBoolean("internet_connection_state", newValue)

    /**
     * Returns false when there is no active network or no capabilities for it. Otherwise it is
     * true only for Wi-Fi or cellular transports, so any other transport gives false.
     */
    fun isNetworkAvailable(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val activeNetwork = connectivityManager.getNetworkCapabilities(network)
        activeNetwork ?: return false

        return (
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                activeNetwork.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR,
                )
            )
    }

    fun start() {
        connectivityManager.requestNetwork(networkRequest, networkCallback)
    }

    fun stop() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
