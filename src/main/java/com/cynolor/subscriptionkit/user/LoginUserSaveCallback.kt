/*
 * Keeps the user given at construction and passes it to saveLoggedInUser when the Unit step
 * succeeds; on failure nothing is saved and onCompletion gets the exception.
 */
package com.cynolor.subscriptionkit.user

internal class LoginUserSaveCallback(
    private val saveLoggedInUser: (user: User) -> Unit,
    private val user: User,
    private val onCompletion: (Result<User>) -> Unit,
): (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.fold(
            onSuccess = { saveLoggedInUser.invoke(user) },
            onFailure = { exception -> onCompletion.invoke(Result.failure(exception)) },
        )
    }
}
