/*
 * Parses a JSON string into an AnalyticsModule.DebugEvent, passes it to the supplied suspend
 * handler, and returns a JSON object whose "type" is success or error, with "data" holding an
 * empty object or a message. runSuspended suspends while the handler runs, so it needs a coroutine
 * caller.
 */
package com.dormevan.injet.module

import com.dormevan.core.functional.ErrorUtils
import com.dormevan.core.functional.Result
import com.dormevan.serialization.json.JsonFactory

internal class DebugEventSuspendHandler(
    private val handler: suspend (AnalyticsModule.DebugEvent) -> Result<Unit, Throwable>
) {

    suspend fun runSuspended(input: String?): String {
        val item =
            input?.let { JsonFactory.moshi().adapter(AnalyticsModule.DebugEvent::class.java).fromJson(it) }
        // A null input, or a null result from the adapter, gives the invalid input reply.
        // Exceptions thrown by fromJson are not caught and go to the caller.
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
                // Every result that is not Result.Success is treated as a failure. A null error or
                // message falls back to "Unknown error".
                val error = ErrorUtils.errorOf(result)
                val errorMessage = error?.message ?: "Unknown error"
                // Serialized so quotes and control characters in the message stay valid JSON.
                val errorJson = JsonFactory.moshi().adapter(String::class.java).toJson(errorMessage)
                // The message was serialized first, so it is inserted as a quoted JSON string, for
                // example "bad \"x\"".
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
