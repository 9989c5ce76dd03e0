package com.brivirel.bigfoot

import android.content.SharedPreferences
import com.brivirel.bigfoot.util.BigFootLog
import com.brivirel.device.info.DeviceInfo

internal object DeviceIdProvider {

    /**
     * The preferences file is opened on first access, not when this object is first loaded.
     */
    private val preferencesLazy = lazy(DeviceIdPreferences)

    private val preferences: SharedPreferences
        get() = preferencesLazy.value

    /**
     * Returns non-null string if idfa is not contains all 0.
     */
    private fun String.nullIfAllZeros(): String? =
        takeIf { it.filterNot { c -> c == '-' }.all { c -> c == '0' }.not() }

    /**
     * Provides the stored device id, creating it from idfa or idfv on first call.
     */
    @Synchronized
    fun provide(): String {
        // Once stored, the id never changes, and later calls return it without querying
        // DeviceInfo.
        preferences.getString("device_id", null)?.let { return it }
        BigFootLog.i("Device id: Initialization")
        // Creating new device id, we need idfa from device-info library
        val idfa: String? = DeviceInfo.idfa?.nullIfAllZeros()
        val deviceId = if (idfa != null) {
            idfa
        } else {
            BigFootLog.i("Device id: Idfa is null - use idfv")
            DeviceInfo.idfv
        }
        // @Synchronized keeps concurrent first calls in this process from creating and storing two
        // different ids.
        preferences.edit().putString("device_id", deviceId).apply()
        BigFootLog.i("Device id: Initialized - $deviceId")
        return deviceId
    }

}
