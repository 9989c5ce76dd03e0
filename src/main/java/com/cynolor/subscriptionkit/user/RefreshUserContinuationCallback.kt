/*
 * Bridges the callback style into a suspending call: success resumes the continuation with the
 * user, and failure resumes it by throwing the exception.
 */
package com.cynolor.subscriptionkit.user

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class RefreshUserContinuationCallback(
    private val continuation: Continuation<User>,
): (Result<User>) -> Unit {
    /**
     * Call at most once, since a continuation can only be resumed once.
     */
    override fun invoke(result: Result<User>) {
        result.fold(
            onSuccess = { user -> continuation.resume(user) },
            onFailure = { exception -> continuation.resumeWithException(exception) },
        )
    }
}
