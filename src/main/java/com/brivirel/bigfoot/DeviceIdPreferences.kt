/*
 * Exposes the private device-id preferences file as a no-argument function, so it can be passed
 * straight to lazy().
 */
package com.brivirel.bigfoot

import android.content.Context
import android.content.SharedPreferences
import com.brivirel.android.AppContext

internal object DeviceIdPreferences : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        AppContext.app.getSharedPreferences("device_id_storage", Context.MODE_PRIVATE)
}
