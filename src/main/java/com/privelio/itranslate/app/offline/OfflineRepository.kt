package com.privelio.itranslate.app.offline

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
}
