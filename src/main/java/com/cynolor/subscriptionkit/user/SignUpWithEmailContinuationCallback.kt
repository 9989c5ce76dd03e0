/*
 * Resumes a suspended sign-up with the user on success, or throws the failure's exception at the
 * suspension point.
 */
package com.cynolor.subscriptionkit.user

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class SignUpWithEmailContinuationCallback(
    private val continuation: Continuation<User>
): (Result<User>) -> Unit {
    /**
     * Invoke only once, because a continuation cannot be resumed a second time.
     */
    override fun invoke(result: Result<User>) {
        result.fold(
            onSuccess = { user -> continuation.resume(user) },
            onFailure = { throwable -> continuation.resumeWithException(throwable) },
        )
    }
}
