/*
 * Resumes only an active continuation and swallows any exception thrown by resume.
 */
package com.brivirel.android.transaction.manager.util

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal fun <T> CancellableContinuation<T>.resumeSafe(param: T) {
    kotlin.runCatching {
        if (isActive) {
            resume(param)
        }
    }
}
