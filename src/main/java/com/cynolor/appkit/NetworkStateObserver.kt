/*
 * A callback contract that receives the current network connection state.
 */
package com.cynolor.appkit

import android.net.NetworkInfo

interface NetworkStateObserver {
    fun onStateChanged(state: NetworkInfo.State)
}
