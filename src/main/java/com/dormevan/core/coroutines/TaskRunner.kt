package com.dormevan.core.coroutines

/** Runs a task so that callers arriving while it runs share its result. */
interface TaskRunner<T> {
    suspend fun runExclusive(): T
}
