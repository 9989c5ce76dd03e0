/*
 * Continues a chain into user creation: success calls createUser, and failure ends the chain by
 * passing the exception to onCompletion.
 */
package com.cynolor.subscriptionkit.user

internal class CreateAndLoginCreateCallback(
    private val createUser: () -> Unit,
    private val onCompletion: (Result<User>) -> Unit,
): (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.fold(
            onSuccess = { createUser.invoke() },
            onFailure = { exception -> onCompletion.invoke(Result.failure(exception)) },
        )
    }
}
