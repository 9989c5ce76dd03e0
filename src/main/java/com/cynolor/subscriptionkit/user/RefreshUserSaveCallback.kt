/*
 * Ignores the result it is invoked with and passes the saveResult captured at construction to
 * onCompletion.
 */
package com.cynolor.subscriptionkit.user

internal class RefreshUserSaveCallback(
    private val onCompletion: (Result<User>) -> Unit,
    private val saveResult: Result<User>,
): (Result<User>) -> Unit {
    override fun invoke(result: Result<User>) {
        onCompletion.invoke(saveResult)
    }
}
