/*
 * Starts refreshUserData after a successful Unit step; on failure the original failed result
 * object goes to onCompletion unchanged, not re-wrapped.
 */
package com.cynolor.subscriptionkit.user

internal class RefreshAfterLoginCallback1(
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
