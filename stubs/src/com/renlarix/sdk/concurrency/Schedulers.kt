// Stand-in for the RenlaRix ad SDK's schedulers (the SDK itself is not served): IO runs work on
// one background thread, MAIN on the main looper.
package com.renlarix.sdk.concurrency

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

enum class Schedulers {
    IO,
    MAIN,
}

private val ioExecutor = Executors.newSingleThreadExecutor()
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

fun runOnScheduler(scheduler: Schedulers, block: () -> Unit) {
    when (scheduler) {
        Schedulers.IO -> ioExecutor.execute(block)
        Schedulers.MAIN ->
            if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}

@JvmName("runOn")
fun Schedulers.runOnScheduler(block: () -> Unit) = runOnScheduler(this, block)
