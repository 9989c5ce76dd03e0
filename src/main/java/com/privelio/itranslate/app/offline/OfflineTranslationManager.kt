/*
 * Wraps the offline-translation preference and offline pack status for one Translation.App.
 * Setters write through UserSettings, and reads come from two SharedPreferences-backed boolean
 * LiveData that default to false. Pack queries look up the app's current dialect pair on each call
 * and ask OfflinePackManager about it.
 */
package com.privelio.itranslate.app.offline

import com.cynolor.foundationkit.extensions.SharedPreferencesKt.booleanLiveData
import app.livedata.SharedPreferenceLiveData
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.UserSettings

class OfflineTranslationManager(
    private val app: Translation.App,
    private val offlinePackCoordinator: OfflinePackManager,
    private val dialectDataSource: DialectDataSource,
    private val userSettings: UserSettings
) {

    /**
     * Convenience constructor that binds the manager to Translation.App.MAIN.
     */
    constructor(offlinePackCoordinator: OfflinePackManager,
                dialectDataSource: DialectDataSource,
                userSettings: UserSettings)
            : this(app = Translation.App.MAIN,
            offlinePackCoordinator = offlinePackCoordinator,
            dialectDataSource = dialectDataSource,
            userSettings = userSettings)

    private val offlineTranslationSetting =
            booleanLiveData(userSettings.sharedPreferences, UserSettings.SettingKey.offlineTranslation.key, false)

    private val offlineModeSuspendedSetting =
        booleanLiveData(userSettings.sharedPreferences, UserSettings.SettingKey.offlineModeSuspended.key, false)

    fun enableOfflineTranslation() {
        userSettings.setOfflineTranslation(true)
    }

    fun disableOfflineTranslation() {
        userSettings.setOfflineTranslation(false)
    }

    fun getOfflineTranslationSetting() : SharedPreferenceLiveData<Boolean> {
        return offlineTranslationSetting
    }

    fun isOfflineTranslationEnabled() = offlineTranslationSetting.value as Boolean

    fun isOfflineModeSuspended() = offlineModeSuspendedSetting.value as Boolean

    /**
     * The pair is fetched on each call, so answers follow the user's current dialect choice rather
     * than one captured at construction.
     */
    fun isPackDownloaded() : Boolean {
        val dialectPair = dialectDataSource.getDialectPair(app)
        return offlinePackCoordinator.isTranslationReady(dialectPair)
    }

    /**
     * Returns whether the coordinator has translation packs for the pair.
     */
    fun isPackDownloading() : Boolean {
        val dialectPair = dialectDataSource.getDialectPair(app)
        return offlinePackCoordinator.hasTranslationPacks(dialectPair)
    }

    /**
     * Returns the coordinator's speech-ready state for the pair.
     */
    fun isPackQueued() : Boolean {
        val dialectPair = dialectDataSource.getDialectPair(app)
        return offlinePackCoordinator.isSpeechReady(dialectPair)
    }

    /**
     * Returns whether the coordinator has speech packs for the pair.
     */
    fun isPackError() : Boolean {
        val dialectPair = dialectDataSource.getDialectPair(app)
        return offlinePackCoordinator.hasSpeechPacks(dialectPair)
    }

    fun isDialectAvailableOffline(dialect: Dialect): Boolean {
        return offlinePackCoordinator.isDialectInstalled(dialect)
    }

    /**
     * Writes false, then true, so the setting ends enabled; observers of the setting may see the
     * intermediate false.
     */
    fun resetOfflineTranslation() {
        userSettings.setOfflineTranslation(false)
        enableOfflineTranslation()
    }

    /**
     * Writes true, then false, so the setting ends disabled.
     */
    fun activateOfflineTranslation() {
        userSettings.setOfflineTranslation(true)
        disableOfflineTranslation()
    }

    fun setOfflineTranslationEnabled(enabled: Boolean) {
        userSettings.setOfflineTranslation(enabled)
    }
}
