package com.dormevan.core.utils

import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale

private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

/**
 * Returns the current timestamp as seconds since January 1, 1970 (Unix timestamp),
 * with the fractional part taken from the instant's nanoseconds.
 */
fun nowEpochSeconds(): Double {
    val instant = Instant.now()
    // nano is 0 to 999,999,999, so it adds a fraction below one: 10 s and 500,000,000 ns give
    // 10.5.
    return instant.epochSecond + instant.nano / 1_000_000_000.0
}

/**
 * Converts a Date to epoch seconds with millisecond precision.
 */
fun Date.toEpochSeconds(): Double = time / 1000.0
