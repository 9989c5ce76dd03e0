package com.cynolor.subscriptionkit.viewModel

import com.cynolor.subscriptionkit.user.UserFeature
import com.cynolor.subscriptionkit.user.UserLicense
import com.cynolor.subscriptionkit.user.UserPurchaseStoreObserver
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.subscriptionkit.user.isAvailableFor

/**
 * Relays license changes from the user purchase store and stays registered with it only while it
 * has observers.
 */
class LicenseViewModel(
        private val userStore: UserStore,
) : UserPurchaseStoreObserver {

    // UserPurchaseStore lifecycle management
    private val observers = mutableSetOf<LicenseViewModelObserver>()

    // non-reactive headless api
    // please also see 'reactive api' use cases
    val license
        get() = userStore.user.license

    /**
     * These read the license on every access, so they reflect the store without observing it.
     */
    val isPro
        get() = license == UserLicense.PRO

    val isLegacyPremium
        get() = license == UserLicense.LEGACY_PREMIUM

    val hasVoiceMode
        get() = UserFeature.VOICE_MODE.isAvailableFor(license)

    /**
     * Ads are shown unless the license includes the ads-free feature.
     */
    val hasAds
        get() = !UserFeature.ADS_FREE.isAvailableFor(license)

    val hasOfflineTranslation
        get() = UserFeature.OFFLINE_TRANSLATION.isAvailableFor(license)

    val hasConjugations
        get() = UserFeature.CONJUGATIONS.isAvailableFor(license)

    val hasWebsiteTranslation
        get() = UserFeature.WEBSITE_TRANSLATION.isAvailableFor(license)

    // 'reactive' api
    fun addObserver(observer: LicenseViewModelObserver) {

        // Duplicate adds are ignored, so the store registration happens only for the first
        // observer.
        if (!observers.contains(observer)) {

            // the first observer needs to register on UserPurchaseStore
            // consecutive observers just need to be added to the set, so that they can be notified
            if (observers.size == 0) userStore.userPurchaseStore.addObserver(this)

            observers.add(observer)

        }
    }

    fun removeObserver(observer: LicenseViewModelObserver) {
        // Removing an unknown observer does nothing, so the store is never unregistered twice.
        if (observers.contains(observer)) {

            observers.remove(observer)

            // the last observer will remove itself and unregister UserPurchaseStore
            if (observers.size == 0) userStore.userPurchaseStore.removeObserver(this)

        }
    }

    private fun notifyObservers(oldLicense: UserLicense, newLicense: UserLicense) {
        // The set keeps insertion order, so observers are notified in the order they were added.
        observers.forEach {
            it.onLicenseChanged(oldLicense, newLicense)
        }
    }

    override fun onLicenseChanged(oldLicense: UserLicense, newLicense: UserLicense) {
        notifyObservers(oldLicense, newLicense)
    }
}
