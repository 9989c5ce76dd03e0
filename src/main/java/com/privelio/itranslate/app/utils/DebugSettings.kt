/*
 * Persists debug switches in a preferences file named "debug_settings". The billing provider is
 * stored as an integer code through billingProviderMap and read back by reverse lookup. The
 * boolean flags are read and written directly under their enum keys.
 */
package com.privelio.itranslate.app.utils

import android.content.Context
import android.content.SharedPreferences
import com.cynolor.appkit.SharedPreferencesHelper
import com.cynolor.subscriptionkit.StoreType
import javax.inject.Inject

class DebugSettings @Inject constructor(context: Context) {

    enum class DebugSettingKey(val key: String) {
        DebugBillingProvider("DebugBillingProvider"),
        WriteToLogfile("WriteToLogfile"),
        LensDrawDebugInfo("LensDrawDebugInfo")
    }

    /**
     * These integers are what gets persisted, so changing them breaks the meaning of values
     * already stored.
     */
    private val billingProviderMap = mapOf(
        StoreType.NONE to 0,
        StoreType.GOOGLE to 1,
        StoreType.HUAWEI to 2,
    )

    private val preferences: SharedPreferences = SharedPreferencesHelper.INSTANCE.getPreferences(
        context,
        "debug_settings"
    )

    val billingProvider: StoreType?
        get() {
            // This is a reverse lookup from code to store; for example, a stored 2 gives HUAWEI.
            // The unset default of -1 matches no entry and yields null.
            val items = billingProviderMap.filter { it.value == storedBillingProvider }.keys
            return if (items.size == 1) items.single() else null
        }

    private val storedBillingProvider: Int
        get() = preferences.getInt(DebugSettingKey.DebugBillingProvider.key, -1)

    var isLensDrawDebugInfo: Boolean
        get() = preferences.getBoolean(DebugSettingKey.LensDrawDebugInfo.key, false)
        set(value) {
            SharedPreferencesHelper.INSTANCE.setPreference(preferences, DebugSettingKey.LensDrawDebugInfo.key, value)
        }

    var isWriteToLogfile: Boolean
        get() = preferences.getBoolean(DebugSettingKey.WriteToLogfile.key, false)
        set(value) {
            SharedPreferencesHelper.INSTANCE.setPreference(preferences, DebugSettingKey.WriteToLogfile.key, value)
        }

    fun setBillingProvider(storeType: StoreType?) {
        // A null or unmapped store type is saved as -1, which makes billingProvider read back
        // null.
        val provider = billingProviderMap[storeType] ?: -1
        saveBillingProvider(provider)
    }

    private fun saveBillingProvider(provider: Int) {
        SharedPreferencesHelper.INSTANCE.setPreference(
            preferences,
            DebugSettingKey.DebugBillingProvider.key, provider
        )
    }
}
