/*
 * Keeps navigation state across configuration changes: the current and pending tab, result extras,
 * and saved fragment Bundles keyed by fragment class name. Offline, premium-event and ads flags
 * are shown as read-only LiveData, and only the post methods write to them. UserSettings holds
 * offline state for the voice, website translation and lens fragments. shouldShowInterstitial
 * combines remote config limits with user counters.
 */
package com.privelio.itranslate.app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cynolor.appkit.RemoteConfig
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.websitetranslationkit.WebsiteTranslationFragment
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.activities.Mode
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.lens.view.LensFragment
import com.privelio.itranslate.app.texttranslation.models.ResultFragmentExtras
import com.privelio.itranslate.app.voicemode.view.VoiceModeFragment
import timber.itranslate.TimberLogger

class NavigationViewModel(isUserPremiumUseCase: PlayPassAccessProvider,
                          private val userSettings: UserSettings,
                          private val networkState: NetworkConnectivity) : ViewModel() {

    val isPremium = userSettings.isPremium
    /**
     * Read once at construction, so a later RemoteConfig change does not reach this instance.
     */
    val isShortFormat: Boolean = RemoteConfig.onboardingAndroid == RemoteConfig.OnboardingVariant.Short.value
    private val isTrialEligible = userSettings.isTrialEligible
    var currentTab: NavigationTab? = null

    /**
     * A pending tab to be selected, if any.
     */
    var pendingTab: NavigationTab? = null

    /**
     * Current state of extras needed to display the ResultsFragment.
     */
    var resultExtras: ResultFragmentExtras? = null

    /**
     * Used to save fragment states, keyed by the fragment's class name.
     * We remove the item from this bundle when it's restored.
     */
    var fragmentState = Bundle()

    /**
     * Flag to indicate that the offline state screen is handled.
     */
    var isOfflineHandled = false

    /**
     * Flag to indicate that the interstitial ad is shown.
     */
    var isInterstitialShown = false

    private val mutableAdsFlag = MutableLiveData(false)
    val adsFlag: LiveData<Boolean> = mutableAdsFlag

    private val mutableOfflineState = MutableLiveData(false)
    val offlineState: LiveData<Boolean> = mutableOfflineState

    private val mutablePremiumEvent = MutableLiveData<Mode?>(null)
    val premiumEvent: LiveData<Mode?> = mutablePremiumEvent

    /**
     * Two instances of the same fragment class share one slot, and the later save overwrites the
     * earlier one.
     */
    private fun fragmentKey(fragment: Fragment): String {
        return fragment.javaClass.name
    }

    val isNetworkAvailable: Boolean
        get() = networkState.isConnected()

    fun restoreFragmentState(fragment: Fragment): Bundle? {
        val bundle = fragmentState.getBundle(fragmentKey(fragment))
        // Removing after reading means a state is restored only once; a second call returns null
        // until the next save.
        fragmentState.remove(fragmentKey(fragment))
        return bundle
    }

    fun saveFragmentState(fragment: Fragment, data: Bundle) {
        return fragmentState.putBundle(fragmentKey(fragment), data)
    }

    fun saveOfflineState(fragment: Fragment) {
        // Known fragments only reset their flag to false; any other fragment logs an error and
        // nothing is stored.
        when (fragment) {
            is VoiceModeFragment -> userSettings.voiceOfflineState = false
            is WebsiteTranslationFragment -> userSettings.textOfflineState = false
            is LensFragment -> userSettings.lensOfflineState = false
            else -> {
                TimberLogger.logError(
                    Exception("Not implemented: Fragment ${fragment.javaClass.name} offline state can not be saved")
                )
            }
        }
    }

    fun readOfflineState(fragment: Fragment): Boolean {
        return when (fragment) {
            is VoiceModeFragment -> userSettings.voiceOfflineState
            is WebsiteTranslationFragment -> userSettings.textOfflineState
            is LensFragment -> userSettings.lensOfflineState
            else -> {
                TimberLogger.logError(
                    Exception("Not implemented: Fragment ${fragment.javaClass.name} offline state can not be read")
                )
                false
            }
        }
    }

    fun postOfflineState(value: Boolean) {
        // setValue updates synchronously, and LiveData allows it only on the main thread.
        mutableOfflineState.value = value
    }

    fun postPremiumEvent(value: Mode?) {
        mutablePremiumEvent.value = value
    }

    fun postAdsFlag(value: Boolean) {
        mutableAdsFlag.value = value
    }

    fun setOfflineUserFlag(value: Boolean) {
        userSettings.setOfflineUserFlag(value)
    }

    /**
     * The LTO screen must be enabled and shown fewer times than the per-user maximum. A trigger
     * count of 0 also skips the suppression check, because && binds tighter than ||, and it keeps
     * the modulo from running. Otherwise the event count must be a positive multiple of the
     * trigger and not suppressed. With a trigger of 3, counts 3 and 6 qualify, but 0 and 4 do not.
     */
    fun shouldShowInterstitial(): Boolean {
        return RemoteConfig.isLtoScreenEnabled &&
                userSettings.ltoScreenShownCount < RemoteConfig.ltoScreenEventMaxPerUser &&
                (RemoteConfig.ltoScreenTriggerCount == 0 ||
                        userSettings.ltoEventCount > 0 &&
                        userSettings.ltoEventCount % RemoteConfig.ltoScreenTriggerCount == 0 &&
                        !userSettings.isLtoScreenSuppressed)
    }
}
