/*
 * Parses a JSON string into an AnalyticsModule.UserEvent, runs the supplied suspend handler on it,
 * and returns a JSON object whose "type" is success or error, with "data" holding an empty object
 * or a message. Both name and info must be present for parsing to succeed.
 */
package com.dormevan.injet.module

import com.dormevan.core.functional.ErrorUtils
import com.dormevan.core.functional.Result
import com.dormevan.serialization.json.JsonFactory

internal class UserEventHandler(private val handler: suspend (AnalyticsModule.UserEvent) -> Result<Unit, Throwable>) {

    suspend fun runSuspended(input: String?): String {
        val item =
            input?.let { JsonFactory.moshi().adapter(AnalyticsModule.UserEvent::class.java).fromJson(it) }
        // A null input, or a null value from the adapter, gives "invalid input". Exceptions thrown
        // by fromJson are not caught here and go to the caller.
        if (item == null) {
            return """
            {
                "type": "error",
                "data": "invalid input"
            }
            """.trimIndent()
        }
        val result = handler(item)
        when (result) {
            is Result.Success -> {

                return """
                {
                    "type": "success",
                    "data": {}
                }
            """
                    .trimIndent()
            }

            else -> {
                // Every result that is not Result.Success is reported as an error. A null error or
                // message becomes "Unknown error".
                val error = ErrorUtils.errorOf(result)
                val errorMessage = error?.message ?: "Unknown error"
                // Serialized so quotes and control characters in the message stay valid JSON.
                val errorJson = JsonFactory.moshi().adapter(String::class.java).toJson(errorMessage)
                // The message is already a quoted JSON string here, so a message of bad "x"
                // appears as "bad \"x\"".
                return """
                {
                    "type": "error",
                    "data": $errorJson
                }
            """
                    .trimIndent()
            }
        }
    }
}
