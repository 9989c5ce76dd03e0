/*
 * Reports whether the active network can reach the internet, returning false as soon as the system
 * service, the active network or its capabilities are missing.
 */
package com.brivirel.device.info

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.brivirel.android.AppContext

/**
 * Tells whether the device has a network that reaches the internet.
 */
object ConnectionManager {

    fun isNetworkAvailable(): Boolean {
        val connectivityManager = AppContext.app.getSystemService(ConnectivityManager::class.java) ?: return false
        // With no active network, such as in airplane mode, the result is false.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
