/*
 * Runs a subclass's background work on Dispatchers.Default inside a caller-supplied scope, calling
 * onStart and then onResult on the scope's dispatcher, and reports job completion to onError.
 */
package com.cynolor.websitetranslationkit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal abstract class CoroutineTask(private val coroutineScope: CoroutineScope) {

    private var job: Job? = null

    abstract fun doInBackground(vararg param: Any): Any?

    abstract fun onStart()

    abstract fun onResult(result: Any?)

    abstract fun onError(throwable: Throwable?)

    fun execute(vararg params: Any) {
        job = coroutineScope.launch {
            onStart()
            val result = withContext(Dispatchers.Default) { doInBackground(*params) }
            onResult(result)
        }
        // This handler fires on every completion, so onError gets null after success, the
        // exception when doInBackground throws, or a CancellationException after cancel.
        job?.invokeOnCompletion { throwable ->
            onError(throwable)
        }
    }

    open fun cancel() {
        if (job?.isActive == true) {
            job?.cancel()
        }
    }
}
