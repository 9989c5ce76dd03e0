package com.privelio.itranslate.app.feature

import android.util.Log

import com.cynolor.offlinekit.LanguagePackStore
import com.cynolor.offlinekit.LanguagePackStoreObserver
import com.cynolor.subscriptionkit.user.UserFeature
import com.cynolor.subscriptionkit.user.isAvailableFor
import com.cynolor.subscriptionkit.user.UserLicense
import com.cynolor.subscriptionkit.user.UserPurchaseStoreObserver
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectDataSourceObserver
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translation.App
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.UserSettingsObserver
import com.privelio.itranslate.app.feature.FeatureStatus.DENIED
import com.privelio.itranslate.app.feature.FeatureStatus.DISABLED
import com.privelio.itranslate.app.feature.FeatureStatus.ENABLED

/**
 * Keep track of the app state and what user's can/can't do
 */
class FeatureState(private val app: App,
                   private val dialects: DialectDataSource,
                   private val userSettings: UserSettings,
                   private val languagePacks: LanguagePackStore,
                   private val userStore: UserStore) : LanguagePackStoreObserver, UserPurchaseStoreObserver, DialectDataSourceObserver, UserSettingsObserver {

    // available features to query
    private val features = listOf( UserFeature.ADS_FREE,
            UserFeature.CONJUGATIONS,
            UserFeature.WEBSITE_TRANSLATION,
            UserFeature.VOICE_MODE,
            UserFeature.OFFLINE_TRANSLATION)

    // cache results to easily track changes
    private var featureStatuses: Map<UserFeature, FeatureStatus>? = null

    private val observers = mutableSetOf<FeatureStateObserver>()

    /**
     * Any change in the dialects, settings, language packs or purchases leads to refreshFeatures
     * through these callbacks.
     */
    init {
        dialects.addObserver(this)
        userSettings.addObserver(this)
        languagePacks.addObserver(this)
        userStore.purchaseStore.addObserver(this)
    }

    /**
     * Offline translation is awkward since the user can potentially set the value before
     * getting permission or having a pack installed. This only makes the api more clear
     */
    var isOfflineTranslationEnabled: Boolean
        get() = getFeatureStatus(UserFeature.OFFLINE_TRANSLATION) == ENABLED

        set(value) {
            // This only writes the setting. The getter still reads false unless the license and an
            // installed pack allow it.
            userSettings.isOfflineTranslation = value
        }

    /**
     * The statuses are computed on the first query and kept. After that, only refreshFeatures
     * replaces them, and only when some status differs.
     */
    fun getFeatureStatus(feature: UserFeature): FeatureStatus {
        featureStatuses = featureStatuses ?: computeFeatureStatuses()

        // Features outside the queried list have no entry and read as DENIED.
        return featureStatuses?.get(feature) ?: DENIED
    }

    override fun dialectSelectionDidChange(changes: Map<Translation.Position, Dialect>, app: App) {
        val appType = this.app
        // Dialect changes for other app types leave the statuses alone.
        if (appType == app) {
            refreshFeatures()
        }
    }

    override fun onSettingChanged(key: UserSettings.Key) {
        if (key == UserSettings.Key.offlineTranslation) {
            refreshFeatures()
        }
    }

    override fun onPacksChanged() {
        refreshFeatures()
    }

    override fun onLicenseChanged(oldLicense: UserLicense, newLicense: UserLicense) {
        // Reporting the same license again triggers no recomputation.
        if (oldLicense != newLicense) {
            refreshFeatures()
        }
    }

    fun addObserver(observer: FeatureStateObserver) {
        // Adding the same observer twice registers it once.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    private fun refreshFeatures() {
        val newState = computeFeatureStatuses()
        val newEntries = newState.toList().toSet()
        // With no cached statuses, old equals new, so changes is empty and the cache stays null
        // until the next query computes it.
        val oldEntries = featureStatuses?.toList()?.toSet() ?: newEntries
        // Keeps only the pairs whose status is new. For example, OFFLINE_TRANSLATION going from
        // ENABLED to DENIED yields (OFFLINE_TRANSLATION, DENIED).
        val changes = newEntries - newEntries.intersect(oldEntries)

        // make sure our offline translation setting is up to date
        val offlineTranslationAvailable = newState[UserFeature.OFFLINE_TRANSLATION] == ENABLED
        if (!offlineTranslationAvailable && userSettings.isOfflineTranslation) {
            // we need to remove observer first or else we will recursively update the
            // feature statuses
            userSettings.removeObserver(this)
            userSettings.isOfflineTranslation = false
            userSettings.addObserver(this)
        }

        if (changes.isNotEmpty()) {
            Log.d("FeatureState", "changed: $changes")
            this.featureStatuses = newState
            for (o in observers) {
                // Observers get only the features that changed, not their new statuses.
                o.onFeaturesChanged(changes.map { it.first }.toSet())
            }
        }
    }

    /**
     * Only this computation holds the lock on this instance.
     */
    @Synchronized
    private fun computeFeatureStatuses(): Map<UserFeature, FeatureStatus> {
        val userLicense = userStore.user.license
        val pair = dialects.getDialectPair(app)
        val settingOfflineTranslation = userSettings.isOfflineTranslation
        val availableOfflinePack = if (settingOfflineTranslation) {
                // The pack is looked up by the source and target dialect keys. The lookup is
                // skipped while the setting is off.
                languagePacks.getInstalledPackByKeys(pair.source.key to pair.target.key) != null
            } else false

        // OFFLINE_TRANSLATION is ENABLED only if the license allows it, the setting is on and a
        // pack is installed for the current dialect pair.
        return features.map { f ->
            var availability = if (f.isAvailableFor(userLicense)) ENABLED else DENIED

            // don't allow ENABLED if we don't have the offline translation setting enabled because
            // this will matter for whether offline translation will actually be functional
            // However if there is no permission, don't bother changing
            // the status
            if (f == UserFeature.OFFLINE_TRANSLATION && availability == ENABLED) {
                if (!settingOfflineTranslation) {
                    availability = DISABLED
                }
                if (!availableOfflinePack) {
                    availability = DENIED
                }
            }

            f to availability
        }.toMap()
    }
}
