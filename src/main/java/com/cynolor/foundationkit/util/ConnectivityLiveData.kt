/*
 * A LiveData<Boolean> that reports whether the device has a usable network connection. The
 * constructor seeds the value right away from the active network. While the LiveData has active
 * observers, a single network callback posts true when a network becomes available and false when
 * one is lost. onActive unregisters before it registers, so the one callback object is never
 * registered twice. onInactive removes it again.
 */
package com.cynolor.foundationkit.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData
import timber.itranslate.TimberLogger

class ConnectivityLiveData(private val context: Context) : LiveData<Boolean>() {

    /**
     * The cast is nullable. If the service is missing, every call below is skipped and the value
     * starts as false.
     */
    private var connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    private val callback = ConnectivityCallback()

    /**
     * The class is inner so it can reach the outer postValue. NetworkCallback methods run off the
     * main thread, so postValue is used here instead of setValue.
     */
    inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            postValue(true)
        }

        override fun onLost(network: Network) {
            postValue(false)
        }

    }

    init {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // With no active network the capabilities are null, so each hasTransport check yields
            // false and the value becomes false.
            val cap = connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork)
            val loading = cap?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                cap?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                cap?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
            // This sets the value directly, which LiveData only allows on the main thread, so the
            // object has to be constructed there.
            value = loading
        } else {
            value = connectivityManager?.activeNetworkInfo?.isConnected ?: false
        }

    }

    /**
     * This path is only used below API 24. It matches every network with internet capability, not
     * just the default one.
     */
    private fun registerCallback() {
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        connectivityManager?.registerNetworkCallback(builder.build(), callback)
    }

    private fun unregisterCallback() {
        // ConnectivityManager throws IllegalArgumentException for a callback that was never
        // registered, for example on the first activation. That case is logged and ignored.
        try {
            connectivityManager?.unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            TimberLogger.warn(e, "no callbacks registered")
        }
    }

    override fun onActive() {
        super.onActive()
        // Clearing any earlier registration first keeps the same callback from being registered
        // twice.
        unregisterCallback()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 on, only changes to the system default network are reported.
            connectivityManager?.registerDefaultNetworkCallback(callback)
        } else {
            registerCallback()
        }
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager?.unregisterNetworkCallback(callback)
    }

}
