/*
 * Tracks whether the app process is started and resumed by observing the process-wide lifecycle
 * and copying its events into state flows. Registration runs asynchronously on the main
 * dispatcher, so both flows hold null until the first event arrives. After that, start and stop
 * set the started flag, and resume and pause set the resumed flag. Only the started flow is
 * exposed, through getStartedFlow.
 */
package com.dormevan.android.core.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.dormevan.core.coroutines.DispatcherProvider
import com.dormevan.core.coroutines.DispatcherProviders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class AppLifecycleObserverImpl(
    dispatcherProvider: DispatcherProvider = DispatcherProviders.Default,
) :
    AppLifecycleObserver, LifecycleEventObserver {
    private val mutableStarted: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private val started: StateFlow<Boolean?> = mutableStarted.asStateFlow()
    private val mutableResumed: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private val resumed: StateFlow<Boolean?> = mutableResumed.asStateFlow()
    private val initiallyResumed: Boolean = mutableResumed.value ?: true

    init {
        // Lifecycle observers must be added on the main thread. When added, the observer receives
        // the events up to the current state, so the flows catch up to it.
        CoroutineScope(dispatcherProvider.mainDispatcher()).launch {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this@AppLifecycleObserverImpl)
        }
    }

    override fun getStartedFlow(): StateFlow<Boolean?> {
        return started
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> mutableStarted.value = true
            Lifecycle.Event.ON_RESUME -> mutableResumed.value = true
            Lifecycle.Event.ON_PAUSE -> mutableResumed.value = false
            Lifecycle.Event.ON_STOP -> mutableStarted.value = false
            else -> {
                // No-op
            }
        }
    }
}
