package com.privelio.itranslate.app.license

import com.cynolor.subscriptionkit.user.UserPurchase
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps LicenseManager's published licence in step with the stored purchases: from its creation on,
 * every change of UserPurchaseStore2 refreshes it.
 */
@Singleton
class LicenseSyncManager @Inject constructor(
    userPurchaseStore: UserPurchaseStore2,
    private val licenseManager: LicenseManager
) : UserPurchaseStore2.UserPurchaseObserver {

    init {
        userPurchaseStore.addObserver(this)
    }

    override fun onUserPurchasesChanged(userPurchases: List<UserPurchase>) {
        licenseManager.refresh()
    }
}
