/*
 * Runs the app's startup work in a fixed order: data migration, a first-launch purchase restore,
 * license refreshes, a retry of one pending purchase verification, sending stored tracking events,
 * and a cleanup of offline data that is counted down across starts. Migration, the first-launch
 * steps and the cleanup counter are called directly inside start(). License refresh, verification
 * retry and event sending are launched on the injected scope, so they may finish after start()
 * returns, in any order. Whether onboarding is needed is captured once, when the object is built.
 */
package com.privelio.itranslate.app

import com.cynolor.appkit.tracking.backendtrackingapi.TrackingRepository
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.PendingVerificationStore
import com.privelio.itranslate.app.license.SessionLicenseStore
import com.privelio.itranslate.app.migration.PurchaseRestorer
import com.privelio.itranslate.app.migration.TranslationMigrator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class AppStartup @Inject constructor(
    private val googlePurchaseCoordinator: GooglePurchaseCoordinator,
    private val huaweiPurchaseCoordinator: HuaweiPurchaseCoordinator,
    private val migrationCoordinator: TranslationMigrator,
    private val pendingPurchaseVerificationStore: PendingVerificationStore,
    private val trackingRepository: TrackingRepository,
    private val userSettings: UserSettings,
    private val sessionLicenseSettings: SessionLicenseStore,
    private val offlinePackCoordinator: OfflinePackManager,
    private val purchaseRestorer: PurchaseRestorer,
    private val billingChecker: BillingProviderChecker,
    private val appDefaultScope: CoroutineScope
) {
    /**
     * Read only at construction, so it keeps the value from before completeFirstLaunch stores
     * true, and needsOnboarding() stays true for the rest of the first session.
     */
    private val needsOnboarding: Boolean = !userSettings.isLaunchedBefore

    fun needsOnboarding() = needsOnboarding

    fun start() {
        runMigration()
        if (needsOnboarding) completeFirstLaunch()
        refreshExpiredLicenses()
        retryFailedPurchaseVerification()
        sendPendingBackendTrackerEvents()
        consumeSessionLicense()
    }

    private fun runMigration() = migrationCoordinator.migrate()

    /**
     * The restore runs before the flag is stored, so if restoreOnInstall throws, the flag stays
     * unset and the next start runs the restore again.
     */
    private fun completeFirstLaunch() {
        restorePurchases()
        userSettings.setLaunchedBefore(true)
    }

    private fun refreshExpiredLicenses() {
        appDefaultScope.launch {
            // Each provider has its own try block, so a failure with Google still lets the Huawei
            // check run next in the same coroutine.
            try {
                if (billingChecker.isGoogleAvailable()) {
                    googlePurchaseCoordinator.refreshExpiredLicenseIfNeeded()
                }
            } catch (ex: Exception) {
                Timber.e(ex)
            }
            try {
                if (billingChecker.isHuaweiAvailable()) {
                    huaweiPurchaseCoordinator.refreshExpiredLicenseIfNeeded()
                }
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    private fun restorePurchases() = purchaseRestorer.restoreOnInstall()

    private fun retryFailedPurchaseVerification() {
        // Returns before launching anything when no verification is pending, so the store is only
        // read in the launched coroutine when work exists.
        if (!pendingPurchaseVerificationStore.isPurchaseVerificationPending) {
            return
        }
        appDefaultScope.launch {
            // Only GOOGLE and HUAWEI trigger a retry; any other stored client type leaves the
            // pending state untouched.
            when (pendingPurchaseVerificationStore.getBillingClient()) {
                PendingVerificationStore.BillingClientType.GOOGLE -> {
                    try {
                        googlePurchaseCoordinator.retryVerificationOfPurchase(
                            pendingPurchaseVerificationStore.getPendingPurchaseSource(),
                            pendingPurchaseVerificationStore.getIsSubscriptionSwitchPurchase()
                        )
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }
                }
                PendingVerificationStore.BillingClientType.HUAWEI -> {
                    try {
                        huaweiPurchaseCoordinator.retryVerificationOfPurchase(
                            pendingPurchaseVerificationStore.getPendingPurchaseSource(),
                            pendingPurchaseVerificationStore.getIsSubscriptionSwitchPurchase()
                        )
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }
                }
                else -> {}
            }
        }
    }

    private fun sendPendingBackendTrackerEvents() {
        // This call has no try block, so an exception from sending goes to the scope's own
        // handling rather than to Timber.
        appDefaultScope.launch {
            trackingRepository.sendPendingEventsToTracker()
        }
    }

    /**
     * A stored value of 0 or less means nothing is scheduled. A value of 1 becomes 2 on this
     * start. On the next start, 2 becomes -1 and the offline data is cleared and the packs rebuilt, so cleanup
     * happens two starts after being scheduled.
     */
    private fun consumeSessionLicense() {
        // Worked case: a stored 5 is above 0 and not below 2, so it goes straight to the cleanup
        // branch on this start.
        if (sessionLicenseSettings.cleanupScheduled > 0) {
            if (sessionLicenseSettings.cleanupScheduled < 2) {
                sessionLicenseSettings.scheduleCleanup(2)
            } else {
                // The counter is reset before the rebuild, so if clearAndRebuildPacks throws, the
                // next start sees -1 and does not try the cleanup again.
                sessionLicenseSettings.scheduleCleanup(-1)
                offlinePackCoordinator.clearAndRebuildPacks()
            }
        }
    }
}
