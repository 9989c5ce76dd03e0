/*
 * Forwards URL triggers with their parameters to every registered listener, in registration order,
 * on the caller's thread. Listeners cannot be removed and duplicates are kept.
 */
package com.brivirel.android.trigger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Internal trigger manager that passes URL triggers to the registered module listeners.
 */
object InternalTriggerManager : CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    private val listeners = mutableListOf<ModuleTriggerListener>()

    fun trigger(url: String, params: Map<String, String>) {
        Timber.d("Internal trigger: url = $url, params = $params")
        notifyListeners(url, params)
    }

    fun addListener(listener: ModuleTriggerListener) {
        listeners.add(listener)
    }

    private fun notifyListeners(url: String, params: Map<String, String>) {
        // The first listener that throws ends the loop; the exception is swallowed and later
        // listeners are skipped.
        runCatching {
            listeners.forEach { listener ->
                listener.trigger(url, params)
            }
        }
    }
}
