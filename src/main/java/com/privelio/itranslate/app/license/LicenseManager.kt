/*
 * Reads the licence afresh from the purchase store on every property access, while the LiveData
 * holds the value read at construction and changes only on refresh. Only PRO or FREE is ever
 * produced here.
 */
package com.privelio.itranslate.app.license

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolor.subscriptionkit.user.UserFeature
import com.cynolor.subscriptionkit.user.UserLicense
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.cynolor.subscriptionkit.user.isAvailableFor
import com.cynolor.subscriptionkit.user.latestActivePurchase
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's licence, read from the verified purchases in UserPurchaseStore2: PRO while one of them
 * is active, FREE otherwise.
 */
@Singleton
class LicenseManager @Inject constructor(
    private val userPurchaseStore: UserPurchaseStore2
) {
    /**
     * Read once, synchronously, when the singleton is created.
     */
    private val licenseLiveData = MutableLiveData(readLicense())

    val license: UserLicense
        get() = readLicense()

    val currentLicense: UserLicense
        get() = license

    val isPro: Boolean
        get() = license == UserLicense.PRO

    val isSubscribed: Boolean
        get() = isPro

    /**
     * Because readLicense returns only PRO or FREE, this always equals isPro.
     */
    val isLicensed: Boolean
        get() = license != UserLicense.FREE

    fun hasFeature(feature: UserFeature): Boolean = feature.isAvailableFor(license)

    fun licenseUpdates(): LiveData<UserLicense> = licenseLiveData

    /**
     * Publishes the licence again when the stored purchases changed.
     */
    fun refresh() {
        // postValue may be called from any thread; if several posts come before delivery,
        // observers get only the last.
        licenseLiveData.postValue(readLicense())
    }

    /**
     * Any active purchase counts, whatever its product.
     */
    private fun readLicense(): UserLicense =
        if (userPurchaseStore.getPurchases().latestActivePurchase != null) UserLicense.PRO else UserLicense.FREE
}
