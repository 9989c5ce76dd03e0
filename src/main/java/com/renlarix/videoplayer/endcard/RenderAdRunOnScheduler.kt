package com.renlarix.videoplayer.endcard

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler
import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.rx.Flow
import com.renlarix.sdk.rx.FlowCollector

/**
 * Collects the source flow and re-emits each value to the given collector on the given scheduler.
 */
class RenderAdRunOnScheduler(private val transformForConcurrency: Flow<String>, private val scheduler: Schedulers)
    : (FlowCollector<String>) -> Unit {
    /**
     * Collection runs on the calling thread; only delivery to flowCollector moves to the
     * scheduler.
     */
    override fun invoke(flowCollector: FlowCollector<String>) {
        transformForConcurrency.collect(object : FlowCollector<String> {
            override fun emit(value: Either<String>) {
                // Success and error values alike are forwarded unchanged, each in its own
                // scheduled task.
                scheduler.runOnScheduler { flowCollector.emit(value) }
            }
        })
    }
}
