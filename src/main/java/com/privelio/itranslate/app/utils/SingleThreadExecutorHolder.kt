/*
 * Owns one single-thread executor, so tasks submitted to it run one at a time, in submission
 * order.
 */
package com.privelio.itranslate.app.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SingleThreadExecutorHolder {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
}
