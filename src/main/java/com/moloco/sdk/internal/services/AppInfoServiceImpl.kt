/*
 * Resolves the host app's label, package name and versionName from PackageManager and caches the
 * result in memory.
 */
package com.moloco.sdk.internal.services

import android.content.Context

internal class AppInfoServiceImpl(private val context: Context) : AppInfoService {

    /**
     * Stays null until the first successful lookup. After that, invoke returns it without querying
     * PackageManager again.
     */
    private var appInfo: AppInfo? = null

    override suspend operator fun invoke(): AppInfo {
        appInfo?.let { return it }

        // Only a successfully resolved AppInfo is cached; the empty fallback is not.
        val newAppInfo = runCatching {
            // An exception thrown here or by getPackageInfo produces the all-empty fallback.
            val applicationName = context.packageManager.getApplicationLabel(context.applicationInfo).toString()
            val packageInfo = context.getPackageInfo()
            AppInfo(
                applicationName,
                packageInfo.packageName,
                packageInfo.versionName
            ).also { appInfo = it }
        }.getOrNull() ?: AppInfo("", "", "")

        // Because the fallback is not stored, a later call tries the lookup again.
        return newAppInfo
    }
}
