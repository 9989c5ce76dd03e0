/*
 * Fetches this app's own PackageInfo with no flags. It picks the API 33+ PackageInfoFlags overload
 * or the older int overload based on the SDK level.
 */
@file:JvmName("AppInfoServiceKt")

package com.moloco.sdk.internal.services

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

internal fun Context.getPackageInfo(): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        packageManager.getPackageInfo(packageName, 0)
    }
