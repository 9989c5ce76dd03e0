package com.dormevan.core.extensions

import com.dormevan.core.functional.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation with [value], ignoring the [IllegalStateException] thrown when the
 * continuation was already resumed.
 */
fun Continuation<Any>.resumeSafely(value: Any) {
    try {
        // A second resume throws IllegalStateException, which is swallowed, so the first value
        // wins and later ones are dropped.
        resume(value)
    } catch (exception: IllegalStateException) {
        // is already resumed.. do nothing
    }
}

fun Continuation<Any>.resumeWithSuccess(value: Any) = resumeSafely(Result.Success(value))

fun Continuation<Any>.resumeWithFailure(value: Any) = resumeSafely(Result.Failure(value))
