package com.cynolor.appkit

import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Returns the time difference between this and another Date instance.
 *
 * @param endDate can be in the past (negative result) or in the future (positive result)
 * @param unit {[java.util.concurrent.TimeUnit?]} defines the result
 * @return Time difference between this and the given date, this is negative if the
 * given date if in the past.
 */
fun Date.timeDifference(endDate: Date, unit: TimeUnit): Long {
    val diff = endDate.time - this.time
    // Converting the absolute value makes truncation symmetric, e.g. 90 seconds in MINUTES gives
    // 1, or -1 when endDate is earlier.
    val converted = unit.convert(abs(diff), TimeUnit.MILLISECONDS)
    return if (diff < 1) converted * -1 else converted
}
