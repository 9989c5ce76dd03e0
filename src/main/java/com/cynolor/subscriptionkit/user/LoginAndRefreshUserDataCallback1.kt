/*
 * Continues with loginUser once the previous Unit step succeeds; on failure login is skipped and a
 * new failure carrying the same exception reaches onCompletion.
 */
package com.cynolor.subscriptionkit.user

internal class LoginAndRefreshUserDataCallback1(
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
