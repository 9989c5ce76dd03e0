/*
 * Estimates how far the device clock is from the server clock, using the HTTP Date header of a
 * Retrofit response, and stores the result in session storage. report hands the response headers
 * to updateServerTimeDelta, which parses the header and writes a rounded offset in seconds under
 * the context key "server_time_delta".
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.local.SessionStorage
import com.brivirel.bigfoot.util.BigFootLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import okhttp3.Headers
import retrofit2.Response

internal class ServerTimeReporter(private val sessionStorage: SessionStorage) {

    private fun parseDate(value: String): Date? {
        // The pattern and Locale.US match the English day and month names in HTTP dates; a parse
        // failure throws and is caught by the caller.
        val format = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.US)
        return format.parse(value)
    }

    private fun updateServerTimeDelta(headers: Headers) {
        try {
            // OkHttp header lookup ignores case; a response without the header leaves the stored
            // value unchanged.
            val dateString = headers["date"] ?: return
            val date = parseDate(dateString) ?: return
            // Offset from the server clock in seconds, rounded to steps of 30 seconds
            val timeDelta = ((System.currentTimeMillis() - date.time) / 1000f / 30).roundToInt() * 30
            val timeDeltaString = timeDelta.toString()
            // The value is stored as a string.
            sessionStorage.setContext(mapOf("server_time_delta" to timeDeltaString))
        } catch (e: Exception) {
            BigFootLog.e("Unable to parse date $this with format E, dd MMM yyyy HH:mm:ss z", e)
        }
    }

    fun report(response: Response<*>) {
        val headers = response.headers()
        updateServerTimeDelta(headers)
    }

    companion object

}
