/*
 * Calls refreshUserData when the Unit step succeeds; a failure passes the very same failed result
 * object on to onCompletion.
 */
package com.cynolor.subscriptionkit.user

internal class RefreshAfterLoginCallback2(
    private val refreshUserData: () -> Unit,
    private val onCompletion: (Result<Unit>) -> Unit,
): (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.fold(
            onSuccess = { refreshUserData.invoke() },
            onFailure = { onCompletion.invoke(result) },
        )
    }
}
