/*
 * Tracks whether the network is connected by observing a ConnectivityLiveData for as long as a
 * lifecycle owner allows and caching the latest value.
 */
package com.cynolor.appkit.network

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.cynolor.foundationkit.util.ConnectivityLiveData

class NetworkConnectivity(context: Context,
                          lifecycleOwner: LifecycleOwner) {

  /**
   * Uses the process-wide lifecycle, so updates follow the whole app's foreground state.
   */
  constructor(context: Context) : this(context, ProcessLifecycleOwner.get())

  val connectivity = ConnectivityLiveData(context)
  /**
   * Last value seen from connectivity; isConnected reads this cache.
   */
  private var connected: Boolean
  val isConnected: Boolean get() = connected

  /**
   * Observer updates arrive only while lifecycleOwner is active; until a value is known, connected
   * defaults to true.
   */
  init {
    connectivity.observe(lifecycleOwner, Observer {
      connected = it
    })
    // connected initial value + 1st observability
    connected = connectivity.value ?: true
  }

}
