/*
 * Ends token migration: on success the repository's current authentication version is written to
 * the authentication store, then success is reported; failures go to handleError and leave the
 * stored version untouched.
 */
package com.cynolor.subscriptionkit.user

internal class MigrateTokensCallback(
    private val repository: UserRepository,
    private val onCompletion: (Result<Unit>) -> Unit,
    private val handleError: (Throwable) -> Unit,
): (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.fold(
            onSuccess = {
                val applyAuthenticationVersion = repository.currentAuthenticationVersion
                repository.authenticationStore.authenticationVersion = applyAuthenticationVersion
                onCompletion.invoke(result)
            },
            onFailure = { throwable -> handleError.invoke(throwable) },
        )
    }
}
