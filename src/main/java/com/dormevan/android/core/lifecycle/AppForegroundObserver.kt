/*
 * Tracks whether the app process is started or resumed by observing ProcessLifecycleOwner, and
 * exposes the started state as a flow. Registration is launched on the main dispatcher, so both
 * states stay null until the observer is added and its first events arrive.
 */
package com.dormevan.android.core.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.dormevan.core.coroutines.DefaultDispatchers
import com.dormevan.core.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class AppForegroundObserver internal constructor(
    dispatcherProvider: DispatcherProvider = DefaultDispatchers.instance
) : ForegroundStateProvider, LifecycleEventObserver {
    /**
     * Null means no event has arrived yet; true after ON_START, false after ON_STOP.
     */
    private val startedState = MutableStateFlow<Boolean?>(null)
    private val startedFlow = startedState.asStateFlow()
    private val resumedState = MutableStateFlow<Boolean?>(null)
    private val resumedFlow = resumedState.asStateFlow()

    /**
     * Read during construction, while resumedState is still null, so this always evaluates to
     * true.
     */
    private val initiallyForeground: Boolean = resumedState.value ?: true

    init {
        // Lifecycle observers must be added on the main thread, hence the launch on the main
        // dispatcher.
        CoroutineScope(dispatcherProvider.mainDispatcher()).launch {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this@AppForegroundObserver)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_DESTROY, Lifecycle.Event.ON_ANY -> Unit
            Lifecycle.Event.ON_START -> startedState.value = true
            Lifecycle.Event.ON_RESUME -> resumedState.value = true
            Lifecycle.Event.ON_PAUSE -> resumedState.value = false
            Lifecycle.Event.ON_STOP -> startedState.value = false
        }
    }

    /**
     * Reports started rather than resumed, so a paused but still visible app counts as foreground.
     */
    override fun getForegroundState(): Flow<Boolean?> {
        return startedFlow
    }
}
