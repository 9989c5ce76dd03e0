/*
 * Formats and parses timestamps in a fixed UTC pattern with millisecond precision.
 */
package com.brivirel.bigfoot.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The trailing Z is a quoted literal and is not parsed as a zone, which is why UTC is set
 * explicitly.
 */
internal const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

/**
 * For example, the epoch gives "1970-01-01T00:00:00.000Z".
 */
internal fun Date.format(): String {
    return SimpleDateFormat(DATE_FORMAT, Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(this)
}

internal fun String.parse(format: String = DATE_FORMAT): Date? {
    return try {
        SimpleDateFormat(format, Locale.US)
            .apply { if (format == DATE_FORMAT) timeZone = TimeZone.getTimeZone("UTC") }
            .parse(this)
    } catch (e: Exception) {
        // An unparseable string is logged at debug level and gives null.
        BigFootLog.d("Unable to parse date $this with format $format")
        null
    }
}
