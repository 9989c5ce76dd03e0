/*
 * Runs migrateTokens after a successful Unit step and sends any failure to handleError, so neither
 * path calls a completion callback here.
 */
package com.cynolor.subscriptionkit.user

internal class MigrateAuthenticationCallback(
    private val migrateTokens: () -> Unit,
    private val handleError: (Throwable) -> Unit,
): (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.fold(
            onSuccess = { migrateTokens.invoke() },
            onFailure = { throwable -> handleError.invoke(throwable) },
        )
    }
}
