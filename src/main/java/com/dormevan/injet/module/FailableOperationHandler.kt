/*
 * Parses a JSON string into an AnalyticsModule.FailableOperation, runs the supplied suspend
 * handler on it, and returns a JSON object whose "type" is success or error, with "data" holding
 * an empty object or a message. The nested event must be valid DebugEvent JSON for parsing to
 * succeed.
 */
package com.dormevan.injet.module

import com.dormevan.core.functional.ErrorUtils
import com.dormevan.core.functional.Result
import com.dormevan.serialization.json.JsonFactory

internal class FailableOperationHandler(
    private val handler: suspend (AnalyticsModule.FailableOperation) -> Result<Unit, Throwable>
) {

    suspend fun runSuspended(input: String?): String {
        val item =
            input?.let {
                JsonFactory.moshi().adapter(AnalyticsModule.FailableOperation::class.java).fromJson(it)
            }
        // Only a null input or a null adapter result gives "invalid input". Exceptions thrown by
        // fromJson are not caught and go to the caller.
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
                // Every result that is not Result.Success ends here. If the error or its message
                // is null, the reply says "Unknown error".
                val error = ErrorUtils.errorOf(result)
                val errorMessage = error?.message ?: "Unknown error"
                // Serialized so quotes and control characters in the message stay valid JSON.
                val errorJson = JsonFactory.moshi().adapter(String::class.java).toJson(errorMessage)
                // Example: a message of bad "x" appears in data as "bad \"x\"".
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
