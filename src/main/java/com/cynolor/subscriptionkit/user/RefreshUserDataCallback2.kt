/*
 * Discards the user and reports success as Result.success(Unit), while a failure reaches
 * onCompletion with its exception kept.
 */
package com.cynolor.subscriptionkit.user

internal class RefreshUserDataCallback2(
    private val onCompletion: (Result<Unit>) -> Unit,
): (Result<User>) -> Unit {
    override fun invoke(result: Result<User>) {
        result.fold(
            onSuccess = { onCompletion.invoke(Result.success(Unit)) },
            onFailure = { exception -> onCompletion.invoke(Result.failure(exception)) },
        )
    }
}
