package com.dormevan.theirs.providerInstaller

/**
 * Why the security provider could not be installed: Play services' [errorCode], and whether the
 * user could resolve it.
 */
data class WebSubscriptionMigrationManager(
    val errorCode: Int,
    val userRecoverable: Boolean,
)
