/*
 * Reads application metadata through the package manager of the shared application context:
 * version name, version code, display label and package name, plus a fixed SDK version string. A
 * NameNotFoundException makes the version getters return null and the name getter return an empty
 * string. Each getter queries the package manager anew on every access, so nothing is cached.
 */
package com.brivirel.device.info

import android.app.Application
import android.content.pm.PackageManager.NameNotFoundException
import android.os.Build
import com.brivirel.android.AppContext

object ApplicationInfo {

    private val application: Application = AppContext.app

    /**
     * Obtains application version
     *
     * @return application version
     */
    val appVersion: String?
        get() = try {
            val packageName = application.packageName
            val packageManager = application.packageManager
            // Flags of 0 request only the basic PackageInfo, which is enough for versionName.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName
        } catch (e: NameNotFoundException) {
            null
        }

    /**
     * Obtains build number
     *
     * @return build number
     */
    val buildVersion: Long?
        get() = try {
            val packageName = application.packageName
            val packageManager = application.packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // API 28 and later expose the full long version code, while older releases only have
            // the int versionCode, which is widened to Long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: NameNotFoundException) {
            null
        }

    /**
     * Gets application name
     *
     * @return application name
     */
    val appName: String
        get() {
            val packageManager = application.packageManager
            // Stays empty if the package lookup fails, so appName never returns null.
            var applicationName = ""
            try {
                val applicationInfo = packageManager.getApplicationInfo(
                    application.packageName,
                    0
                )
                applicationName = applicationInfo.loadLabel(packageManager).toString()
            } catch (e: NameNotFoundException) {
                //skip
            }
            return applicationName
        }

    /**
     * @return package name
     */
    val packageName: String
        get() = application.packageName

    /**
     * @return SDK version
     */
    val sdkVersion: String
        get() = "2.68.2"
}
