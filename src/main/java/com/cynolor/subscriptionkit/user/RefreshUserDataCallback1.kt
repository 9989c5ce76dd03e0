/*
 * Drops the refreshed user and reports only the outcome: success becomes Result.success(Unit), and
 * a failure keeps its exception.
 */
package com.cynolor.subscriptionkit.user

internal class RefreshUserDataCallback1(
    private val onCompletion: (Result<Unit>) -> Unit,
): (Result<User>) -> Unit {
    override fun invoke(result: Result<User>) {
        result.fold(
            onSuccess = { onCompletion.invoke(Result.success(Unit)) },
            onFailure = { exception -> onCompletion.invoke(Result.failure(exception)) },
        )
    }
}
