/*
 * Forwards the result it receives to onCompletion unchanged, without inspecting it.
 */
package com.cynolor.subscriptionkit.user

internal class RefreshUserCallback(
    private val onCompletion: (Result<User>) -> Unit,
): (Result<User>) -> Unit {
    override fun invoke(result: Result<User>) {
        onCompletion.invoke(result)
    }
}
