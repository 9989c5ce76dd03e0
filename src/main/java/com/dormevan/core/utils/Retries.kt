package com.dormevan.core.utils

import kotlinx.coroutines.delay

/**
 * Repeats [block] until [shouldStop] returns `true` or [times] attempts are executed.
 * If no attempt is accepted, [block] is run one final time with [times] as the attempt
 * and its result is returned.
 *
 * Each retry waits for [initialDelayMillis] increased by [factor] up to [maxDelayMillis].
 * The [onFailure] hook is invoked before waiting to observe the failed result.
 */
suspend fun <T> retryWithBackoff(
    times: Int = Int.MAX_VALUE,
    initialDelayMillis: Long = 1_000L,
    maxDelayMillis: Long = 30_000L,
    factor: Double = 2.0,
    block: suspend (attempt: Int) -> T,
    shouldStop: (attempt: Int, result: T) -> Boolean,
    onFailure: (attempt: Int, result: T) -> Unit = { _, _ -> }
): T {
    var currentDelay = initialDelayMillis
    repeat(times) { attempt ->
        val result = block(attempt)
        if (shouldStop(attempt, result)) return result
        onFailure(attempt, result)
        delay(currentDelay)
        // With the defaults, waits go 1000, 2000, 4000 ms and so on, capped at 30000.
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelayMillis)
    }
    // shouldStop never checks this last call, so block runs up to times + 1 times; with times zero
    // or below, only this call runs.
    return block(times)
}
