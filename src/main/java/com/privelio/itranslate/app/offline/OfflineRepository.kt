package com.privelio.itranslate.app.offline

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.livedata.SharedPreferenceLiveData
import com.cynolor.subscriptionkit.user.UserFeature
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.license.LicenseManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's offline-translation choice (kept in UserSettings) checked against the licence: offline
 * mode is on only while the user turned it on, has not suspended it, and the licence includes
 * offline translation.
 */
@Singleton
class OfflineRepository @Inject constructor(
    private val userSettings: UserSettings,
    private val licenseManager: LicenseManager
) {
    fun isOfflineTranslationEnabled(): Boolean = userSettings.isOfflineTranslation

    fun enableOfflineTranslation() = userSettings.setOfflineTranslation(true)

    fun disableOfflineTranslation() = userSettings.setOfflineTranslation(false)

    fun isOfflineModeSuspended(): Boolean = userSettings.isOfflineModeSuspended

    fun isOfflineAvailable(): Boolean = licenseManager.hasFeature(UserFeature.OFFLINE_TRANSLATION)

    fun isOfflineModeActive(): Boolean =
        isOfflineTranslationEnabled() && !isOfflineModeSuspended() && isOfflineAvailable()

    /**
     * Whether offline mode is active, posted again whenever the choice, its suspension or the
     * licence changes.
     */
    fun getOfflineModeActive(): LiveData<Boolean> = offlineModeActiveData

    /**
     * Suspends offline mode while a screen that cannot work offline is shown; the user's choice
     * stays as it is.
     */
    fun turnOnOfflineMode() = userSettings.setOfflineModeSuspended(true)

    /**
     * Ends a suspension, so the user's offline choice applies again.
     */
    fun turnOffOfflineMode() = userSettings.setOfflineModeSuspended(false)

    private val offlineModeActiveData: LiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            val update = Observer<Any?> {
                val active = isOfflineModeActive()
                if (value != active) value = active
            }
            val preferences = userSettings.sharedPreferences
            addSource(SettingLiveData(preferences, UserSettings.SettingKey.offlineTranslation.key), update)
            addSource(SettingLiveData(preferences, UserSettings.SettingKey.offlineModeSuspended.key), update)
            addSource(licenseManager.licenseUpdates(), update)
        }
    }

    private class SettingLiveData(preferences: SharedPreferences, key: String) :
        SharedPreferenceLiveData<Boolean>(preferences, key, false) {
        override fun readValue(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)
    }
}
