package com.dormevan.theirs.providerInstaller

import android.content.Context
import com.dormevan.core.functional.Result
import com.google.android.gms.security.ProviderInstaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

/**
 * Tries to install the new updated Security provider exposed by Google Play.
 *
 * @param context The context
 * @return [Result.Success] or [Result.Failure]
 */
suspend fun installProvider(context: Context): Result<Unit, WebSubscriptionMigrationManager> {
    return installProviderSuspending(context)
}

private suspend fun installProviderSuspending(context: Context): Result<Unit, WebSubscriptionMigrationManager> =
    withContext(Dispatchers.Main) {
        // Suspends until InstallCallback resumes the continuation with either a Success or a
        // Failure, turning the listener-based install into one returned Result.
        suspendCoroutine { continuation ->
        ProviderInstaller.installIfNeededAsync(
            context,
            InstallCallback(continuation)
        )
        }
    }
