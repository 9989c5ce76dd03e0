package com.moloco.sdk.internal.services

/**
 * AppInfoService provides a method to get app information.
 * - **applicationName**: the human-readable name of the application.
 * - **packageName**: the application's package name.
 * - **version**: the version of the application (taken from the package's versionName).
 */
internal interface AppInfoService {
    /**
     * The shown implementation returns empty fields instead of throwing when lookup fails.
     */
    suspend operator fun invoke(): AppInfo
}
