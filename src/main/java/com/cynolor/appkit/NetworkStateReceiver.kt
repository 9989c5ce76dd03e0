/*
 * A broadcast receiver that reads the active network's state from ConnectivityManager on each
 * broadcast. It passes that state to every registered observer.
 */
package com.cynolor.appkit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

class NetworkStateReceiver : BroadcastReceiver() {

    private val observers: MutableSet<NetworkStateObserver> = mutableSetOf()

    fun networkState(context: Context?): NetworkInfo.State {
        // Returns UNKNOWN when the context is null, when the service is not a ConnectivityManager,
        // or when there is no active network.
        return (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.state ?: NetworkInfo.State.UNKNOWN
    }

    fun isConnected(context: Context?): Boolean {
        return networkState(context) == NetworkInfo.State.CONNECTED
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Ignores the intent's contents and queries the state again.
        notifyObservers(networkState(context))
    }

    fun addObserver(observer: NetworkStateObserver) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    fun removeObserver(observer: NetworkStateObserver) {
        if (observers.contains(observer)) {
            observers.remove(observer)
        }
    }

    private fun notifyObservers(state: NetworkInfo.State) {
        // Observers are called in the set's iteration order, which is insertion order for
        // mutableSetOf.
        observers.forEach { it.onStateChanged(state) }
    }
}
