/*
 * Declares the JSON shapes of the three analytics calls, with Moshi-generated adapters, and leaves
 * the sending to subclasses through three suspending functions. registerBridge wraps each function
 * in its handler and registers it under the function's name. The page's string input then goes
 * through that handler's runSuspended.
 */
package com.dormevan.injet.module

import com.dormevan.core.functional.Result
import com.dormevan.injet.webbridge.NativeFunctionRegistry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.runBlocking

/**
 * The analytics calls a web app makes: user events, debug events and failable operations. Each
 * bridge function takes the call's JSON and answers a JSON envelope (see the handlers).
 */
abstract class AnalyticsModule : InjetModule {
    @JsonClass(generateAdapter = true)
    data class UserEvent(
        @Json(name = "name") val name: String,
        @Json(name = "info") val info: Map<String, Any>,
    )

    @JsonClass(generateAdapter = true)
    data class DebugEvent(
        @Json(name = "severity") val severity: Severity,
        @Json(name = "categories") val categories: List<String>,
        @Json(name = "info") val info: Map<String, Any>,
        @Json(name = "errorCode") val errorCode: String?,
    ) {
        /**
         * Wire names are lowercase: "warning" reads as WARNING, and any other spelling fails to
         * parse.
         */
        enum class Severity {
            @Json(name = "info") INFO,
            @Json(name = "warning") WARNING,
            @Json(name = "error") ERROR,
            @Json(name = "critical") CRITICAL,
        }
    }

    /**
     * id may be null, and status takes the lowercase names started, succeeded or failed.
     */
    @JsonClass(generateAdapter = true)
    data class FailableOperation(
        @Json(name = "id") val id: String?,
        @Json(name = "event") val event: DebugEvent,
        @Json(name = "status") val status: Status,
    ) {
        enum class Status {
            @Json(name = "started") STARTED,
            @Json(name = "succeeded") SUCCEEDED,
            @Json(name = "failed") FAILED,
        }
    }

    abstract suspend fun trackUserEvent(event: UserEvent): Result<Unit, Throwable>

    abstract suspend fun logDebugEvent(event: DebugEvent): Result<Unit, Throwable>

    abstract suspend fun logFailableOperation(operation: FailableOperation): Result<Unit, Throwable>

    /**
     * The presenter passes this to NativeFunctionRegistry.create when it registers this module's
     * functions.
     */
    override fun identifier(): String = "analytics"

    /** Bridge calls arrive on the WebView's bridge thread, which may wait for the answer. */
    override fun registerBridge(nativeFunctionRegistry: NativeFunctionRegistry) {
        // One handler per kind is built at registration and shared by every later call.
        val userEvents = UserEventHandler(::trackUserEvent)
        val debugEvents = DebugEventHandler(::logDebugEvent)
        val operations = FailableOperationHandler(::logFailableOperation)
        // The page sends text or null. runBlocking holds the calling thread until the suspending
        // call finishes, and the host argument is ignored.
        nativeFunctionRegistry.register("trackUserEvent") { input, _ -> runBlocking { userEvents.runSuspended(input as String?) } }
        nativeFunctionRegistry.register("logDebugEvent") { input, _ -> runBlocking { debugEvents.runSuspended(input as String?) } }
        nativeFunctionRegistry.register("logFailableOperation") { input, _ -> runBlocking { operations.runSuspended(input as String?) } }
    }
}
