/*
 * Turns Google Play's provider-install listener callbacks into a result for a suspended coroutine.
 * Success resumes with Unit. Failure resumes with a WebSubscriptionMigrationManager that holds the
 * error code and whether Google Play services reports that code as user-resolvable.
 */
package com.dormevan.theirs.providerInstaller

import android.content.Intent
import com.dormevan.core.functional.Result
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Each instance wraps one continuation, which may be resumed only once, so the instance must
 * receive exactly one callback.
 */
internal class InstallCallback(
    private val continuation: Continuation<Result<Unit, WebSubscriptionMigrationManager>>
): ProviderInstaller.ProviderInstallListener {
    override fun onProviderInstalled() {
        continuation.resume(Result.Success(Unit))
    }

    override fun onProviderInstallFailed(
        errorCode: Int,
        intent: Intent?
    ) {
        val availability: GoogleApiAvailability =
            GoogleApiAvailability.getInstance()
        continuation.resume(
            Result.Failure(
                WebSubscriptionMigrationManager(
                    errorCode = errorCode,
                    userRecoverable = availability.isUserResolvableError(errorCode)
                )
            )
        )
    }
}
