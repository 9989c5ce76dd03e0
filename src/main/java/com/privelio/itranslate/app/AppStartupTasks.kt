/*
 * Runs launch-time work when start() is called: a web-subscription migration on GlobalScope, a
 * first-launch entitlement sync, a long-lived entitlement observer and a launch counter update.
 * shouldRunOnboarding is captured at construction, so it reflects the flag as it was before
 * start() sets it.
 */
package com.privelio.itranslate.app

import com.dormevan.monopoly.Monopoly
import com.cynolor.offlinekit.OfflinePackManager
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.subscriptions.data.SubscriptionMigrationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.itranslate.TimberLogger

internal class AppStartupTasks(
    private val userSettings: UserSettings,
    private val monopoly: Monopoly,
    private val isUserPremiumUseCase: PlayPassAccessProvider,
    private val offlinePackCoordinator: OfflinePackManager,
    private val appDefaultScope: CoroutineScope,
    private val subscriptionMigrationManager: SubscriptionMigrationManager,
) {

    val shouldRunOnboarding: Boolean = !userSettings.isLaunchedBefore

    fun start() {
        GlobalScope.launch { subscriptionMigrationManager.migrateWebSubscription() }
        if (shouldRunOnboarding) {
            syncMonopolyEntitlements()
        }
        observeMonopolyFlow()

        updateLaunchCount()
    }

    /**
     * Premium users keep the counter at 0; others count up, and a launch that finds it at 3 or
     * more resets it and resumes pending offline downloads, e.g. stored 1 becomes 2, stored 3
     * resets and resumes.
     */
    private fun updateLaunchCount() {
        appDefaultScope.launch {
            isUserPremiumUseCase.refreshAccess()

            if (isUserPremiumUseCase.hasAccess) {
                userSettings.launchCount = 0
            } else if (userSettings.launchCount >= 3) {
                userSettings.launchCount = 0
                offlinePackCoordinator.resumePendingDownloads()
            } else {
                userSettings.launchCount = userSettings.launchCount + 1
            }
        }
    }

    private fun syncMonopolyEntitlements() {
        appDefaultScope.launch {
            monopoly.syncEntitlements()
        }
        // Set synchronously, so it is recorded even if the launched sync has not finished or
        // fails.
        userSettings.setLaunchedBefore(true)
    }

    private fun observeMonopolyFlow() {
        appDefaultScope.launch {
            try {
                // collect() with no action keeps observing for the scope's lifetime; exceptions
                // are logged, not rethrown.
                monopoly.observeEntitlements().collect()
            } catch (e: Exception) {
                TimberLogger.logError(e)
            }
        }
    }
}
