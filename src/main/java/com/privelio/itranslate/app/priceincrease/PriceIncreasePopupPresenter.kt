package com.privelio.itranslate.app.priceincrease

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.cynolor.appkit.dormevan.PriceIncreasePopupController
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Handles the logic to decide whether the Price Increase popup should be shown or not.
 *
 * @param oracleAppSettingsProvider provides the app settings with the price increase popup
 *                                  configurations of the impacted products
 * @param queryActiveSubscriptionInfo to query the active subscription among the impacted products
 */
class PriceIncreasePopupPresenter(
    private val oracleAppSettingsProvider: PriceIncreasePopupController,
    private val queryActiveSubscriptionInfo: PriceIncreaseLoader,
) {
    /**
     * Will decide whether to show or not a pricing increase popup based on the following rules:
     * We have been able to query a subscription that matches one of the impacted ones from the app settings
     * The billing date is at most 30 days away
     */
    suspend fun showIfEligible(
        context: Context,
        fragmentManager: FragmentManager,
    ) {
        val remoteConfig = oracleAppSettingsProvider.loadSettings()
        // A missing or empty list of impacted products ends the check without showing anything.
        val impactedProducts = remoteConfig.priceIncreasePopupConfigurations?.takeIf { it.isNotEmpty() } ?: return
        // Once PriceIncreasePrefs records the popup as shown, the method returns before any
        // subscription query.
        if (PriceIncreasePrefs.isPriceIncreaseShown(context)) return

        // A null result means there is no active subscription among the impacted SKUs.
        val potentiallyImpactedSubscription =
            queryActiveSubscriptionInfo.loadPriceIncrease(
                impactedProducts.map { it.sku },
            ) ?: return

        // resolved among all available, find the one that has been impacted
        val impactedProductEntity =
            impactedProducts.firstOrNull { it.sku == potentiallyImpactedSubscription.sku } ?: return

        // Only subscriptions purchased before the increase started are considered
        if (potentiallyImpactedSubscription.purchaseTimeMillis > impactedProductEntity.increaseStartedAtMillis) return

        val date =
            computeBillingDate(
                impactedProductEntity.increaseStartedAtMillis,
                potentiallyImpactedSubscription.purchaseTimeMillis,
                potentiallyImpactedSubscription.periodicity,
            )
        // This uses the same system default zone that computeBillingDate used.
        val nowDate = LocalDateTime.now()

        // Only show the popup when the billing date is at most 30 days away
        if ((ChronoUnit.DAYS.between(nowDate, date) > 30)) {
            return
        }

        // The pattern gives a two-digit day, the full month name in the default locale, and a
        // four-digit year.
        PriceIncreasePopupDialog.newInstance(
            sku = potentiallyImpactedSubscription.sku,
            subscriptionTitle = potentiallyImpactedSubscription.subscriptionTitle,
            subscriptionPrice = potentiallyImpactedSubscription.subscriptionPrice,
            priceIncreaseDate =
                date.format(
                    DateTimeFormatter.ofPattern("dd MMMM yyyy"),
                ),
        ).show(fragmentManager, "PriceIncreasePopupDialog")
    }
}
