// Stand-in for the RenlaRix ad SDK's small flow type (the SDK itself is not served): a cold
// stream whose block runs again for each collector.
package com.renlarix.sdk.rx

import com.renlarix.sdk.exception.Either

fun interface FlowCollector<T> {
    fun emit(value: Either<T>)
}

class Flow<T>(private val block: FlowCollector<T>.() -> Unit) {
    fun collect(collector: FlowCollector<T>) = collector.block()
}

fun <T> flow(block: FlowCollector<T>.() -> Unit): Flow<T> = Flow(block)
