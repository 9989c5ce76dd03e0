/*
 * Context helpers for reading the app's package info, choosing a string resource by UI language,
 * detecting night mode and reading the terms URL resource.
 */
package com.cynolor.appkit.extensions

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import com.cynolor.appkit.R
import com.cynolor.appkit.StringIds

@Suppress("DEPRECATION")
val Context.packageInfo2 : PackageInfo
    get() = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        packageManager.getPackageInfo(packageName, 0)
    }

val Context.appLanguage : String
    get() {
        // Before API 24 the configuration holds one locale; later versions use the first entry of
        // the locale list.
        val lang = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N)
            resources.configuration.locale.language
        else
            resources.configuration.locales[0].language

        // Any language code beginning with "zh" gets StringIds.MESSAGE_STRING; every other
        // language gets StringIds.TITLE_STRING.
        return when {
            lang.startsWith("zh") -> getString(StringIds.MESSAGE_STRING)
            else -> getString(StringIds.TITLE_STRING)
        }
    }

fun Context.isDarkMode(): Boolean {
    // Keeps only the night bits of uiMode; only UI_MODE_NIGHT_YES yields true, and undefined or
    // unknown values count as light mode.
    val nightModeFlags = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return when (nightModeFlags) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        Configuration.UI_MODE_NIGHT_UNDEFINED -> false
        else -> false
    }
}

/**
 * The address of the terms of service the legal links open.
 */
fun Context.getTermsUrl(): String = getString(R.string.url_app_terms_of_service)
