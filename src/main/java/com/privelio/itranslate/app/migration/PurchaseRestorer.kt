/*
 * Restores purchases once per install from whichever of the Huawei and Google stores the billing
 * checker reports. The first call sets a preference flag and then launches the work in the app
 * scope. It returns at once, and later calls do nothing. Huawei is tried before Google, each on
 * the io dispatcher.
 */
package com.privelio.itranslate.app.migration

import android.content.SharedPreferences
import g.f.store.CoroutineDispatchers
import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PurchaseRestorer(private val googlePurchaseCoordinator: GooglePurchaseCoordinator,
                       private val huaweiPurchaseCoordinator: HuaweiPurchaseCoordinator,
                       private val appDefaultScope: CoroutineScope,
                       private val preferenceFile: SharedPreferences,
                       private val billingChecker: BillingProviderChecker,
                       private var coroutineDispatchers: CoroutineDispatchers) {

    private val restoredFlagKey = "restoredOnInstall"

    fun restoreOnInstall() {
        // The flag is set before the restore runs, so a restore that fails or is cut short is not
        // retried on a later call.
        val restoredOnInstall = preferenceFile.getBoolean(restoredFlagKey, false)
        if (restoredOnInstall) {
            return
        } else {
            preferenceFile.edit().putBoolean(restoredFlagKey, true).apply()
        }

        appDefaultScope.launch {
            if (billingChecker.getProviders().contains(StoreType.HUAWEI)) {
                try {
                    // withContext suspends the launched coroutine until the Huawei restore
                    // finishes, so the two stores are restored one after the other and never
                    // together.
                    withContext(coroutineDispatchers.io) {
                        huaweiPurchaseCoordinator.restorePurchases()
                    }
                } catch (e: Exception) {
                    // The exception is logged and the coroutine goes on to the next store.
                    Timber.e(e)
                }
            }

            if (billingChecker.getProviders().contains(StoreType.GOOGLE)) {
                try {
                    withContext(coroutineDispatchers.io) {
                        googlePurchaseCoordinator.restorePurchases()
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }
}
