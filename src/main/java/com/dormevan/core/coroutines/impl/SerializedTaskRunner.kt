package com.dormevan.core.coroutines.impl

import com.dormevan.core.coroutines.DispatcherProvider
import com.dormevan.core.coroutines.TaskRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A task runner that allows exclusive access to the critical part of the task. Any calls made
 * while the task is running wait for it to finish and receive its result.
 */
class SerializedTaskRunner<T>(
    dispatcherProvider: DispatcherProvider,
    private val runnable: suspend () -> T
) : TaskRunner<T> {

    private var job: Deferred<T>? = null

    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.ioDispatcher())

    private val mutex = Mutex()

    override suspend fun runExclusive(): T {
        val pendingJob = mutex.withLock {
            job ?: scope.async {
                try {
                    runnable()
                } finally {
                    // Cleared under the same lock, so a caller either joins this job or starts a fresh
                    // run instead of getting this result forever.
                    mutex.withLock { job = null }
                }
            }
                .also { job = it }
        }
        // Awaited outside the lock, because the job needs the mutex to finish.
        return pendingJob.await()
    }
}
