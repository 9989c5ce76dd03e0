package com.dormevan.core.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onSubscription

/**
 * Runs [action] on the first subscription to this shared flow only.
 */
fun <T> SharedFlow<T>.doOnFirst(action: suspend FlowCollector<T>.() -> Unit): SharedFlow<T> {
    // One flag for the returned flow, not for each collector, so action runs for the first
    // subscriber only, ever.
    var isFirst = true
    return onSubscription {
        if (isFirst) {
            isFirst = false
            action()
        }
    }
}

/**
 * A flow operator that transforms every value from a flow into a new value, reusing the previous
 * result when the source value is unchanged and the previous result is not null.
 */
fun <T, R> Flow<T>.mapDistinctUntilChanged(transform: suspend (T) -> R): Flow<R> {
    // State is shared by every collection of the returned flow, so one collection can reuse
    // another's cached result.
    var previousValue: T? = null
    var previousResult: R? = null

    return object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            this@mapDistinctUntilChanged.collect { value ->
                val prevResult = previousResult
                // A null result is never reused, so transform runs again for that value.
                if (value != previousValue || prevResult == null) {
                    val result = transform(value)
                    previousValue = value
                    previousResult = result
                    collector.emit(result)
                } else {
                    collector.emit(prevResult)
                }
            }
        }
    }
}
