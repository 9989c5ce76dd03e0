/*
 * Parses a JSON string into an AnalyticsModule.DebugEvent, runs the supplied suspend handler on
 * it, and reports the outcome as a small JSON object whose "type" is success or error and whose
 * "data" holds the payload. Both runSuspended and the handler suspend, so they must be called from
 * a coroutine.
 */
package com.dormevan.injet.module

import com.dormevan.core.functional.ErrorUtils
import com.dormevan.core.functional.Result
import com.dormevan.serialization.json.JsonFactory

internal class DebugEventHandler(private val handler: suspend (AnalyticsModule.DebugEvent) -> Result<Unit, Throwable>) {

    suspend fun runSuspended(input: String?): String {
        val item =
            input?.let { JsonFactory.moshi().adapter(AnalyticsModule.DebugEvent::class.java).fromJson(it) }
        // Reached when input is null or the adapter returns null. Exceptions thrown by fromJson
        // are not caught here and go to the caller.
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
                // Every result that is not Result.Success ends up here. If the extracted error or
                // its message is null, the fallback text is used.
                val error = ErrorUtils.errorOf(result)
                val errorMessage = error?.message ?: "Unknown error"
                // Serialized so quotes and control characters in the message stay valid JSON.
                val errorJson = JsonFactory.moshi().adapter(String::class.java).toJson(errorMessage)
                // Example: a message of bad "x" is written into data as "bad \"x\"".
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
