/*
 * Builds a DeviceInfo snapshot of the hardware, OS, locale, carrier and screen density on each
 * call. Only the tablet flag is cached.
 */
package com.moloco.sdk.internal.services

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.moloco.sdk.R
import java.util.Locale

internal class AndroidDeviceInfoService(
    private val context: Context
) : DeviceInfoService {

    /**
     * Read from a resource boolean once, on first use, then reused by every call.
     */
    private val isTablet by lazy { context.resources.getBoolean(R.bool.isTablet) }

    override suspend fun invoke(): DeviceInfo {
        // Null Build fields and a missing TelephonyManager become empty strings. The locale gives
        // just the language code, such as "en". Density comes from the system resources, not the
        // context's.
        return DeviceInfo(
            manufacturer = Build.MANUFACTURER ?: "",
            model = Build.MODEL ?: "",
            hardware = Build.HARDWARE ?: "",
            isTablet = isTablet,
            platform = "android",
            osVersion = Build.VERSION.RELEASE,
            osApi = Build.VERSION.SDK_INT,
            locale = Locale.getDefault().language,
            carrier = ContextCompat.getSystemService(context, TelephonyManager::class.java)
                ?.networkOperatorName ?: "",
            density = Resources.getSystem().displayMetrics.density
        )
    }
}
