/*
 * Calls loginUser after a successful Unit step; a failure bypasses login and gives onCompletion a
 * fresh failure holding the original exception.
 */
package com.cynolor.subscriptionkit.user

internal class LoginAndRefreshUserDataCallback2(
    private val loginUser: () -> Unit,
    private val onCompletion: (Result<Unit>) -> Unit,
): (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.fold(
            onSuccess = { loginUser.invoke() },
            onFailure = { exception -> onCompletion.invoke(Result.failure(exception)) },
        )
    }
}
