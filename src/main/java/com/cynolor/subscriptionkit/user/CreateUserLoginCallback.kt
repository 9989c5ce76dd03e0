/*
 * Hands the created user to loginUser; a failed creation skips login and passes the same
 * exception, wrapped as a new Result<User>, to onCompletion.
 */
package com.cynolor.subscriptionkit.user

internal class CreateUserLoginCallback(
    private val loginUser: (user: User) -> Unit,
    private val onCompletion: (Result<User>) -> Unit,
): (Result<User>) -> Unit {
    override fun invoke(result: Result<User>) {
        result.fold(
            onSuccess = { user -> loginUser.invoke(user) },
            onFailure = { exception -> onCompletion.invoke(Result.failure(exception)) },
        )
    }
}
