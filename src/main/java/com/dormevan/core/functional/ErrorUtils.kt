package com.dormevan.core.functional

import kotlin.coroutines.cancellation.CancellationException

/** Turns thrown errors into values. Cancellation is never swallowed. */
object ErrorUtils {
    suspend fun <T> runSuspendCatching(block: suspend () -> T): Result<T, Throwable> =
        try {
            Result.Success(block())
        } catch (exception: CancellationException) {
            throw exception
        } catch (throwable: Throwable) {
            Result.Failure(throwable)
        }

    /** Runs [block] and gives null if it throws. */
    suspend fun <T> runSafely(block: suspend () -> T): T? =
        runSuspendCatching(block).getOrNull()

    @JvmStatic
    fun <T> wrapResult(block: () -> T): Result<T, Throwable> =
        try {
            Result.Success(block())
        } catch (throwable: Throwable) {
            Result.Failure(throwable)
        }

    /** The error of a failed [result] as a Throwable, or null. */
    @JvmStatic
    fun errorOf(result: Result<*, *>): Throwable? =
        when (val error = result.errorOrNull) {
            null -> null
            is Throwable -> error
            else -> Throwable(error.toString())
        }
}
