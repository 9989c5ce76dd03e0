/*
 * Builds the price-increase details for the user's current subscription. It connects a new billing
 * client, picks the first caller SKU found among owned subscriptions, fetches that SKU's details
 * and formats its price for the parsed period. Any failed step, or any thrown exception, ends with
 * null.
 */
package com.privelio.itranslate.app.priceincrease

import android.app.Application
import com.android.billingclient.api.BillingClient
import com.privelio.itranslate.app.subscriptions.activity.parseDuration

class PriceIncreaseLoader(private val context: Application) {

    /**
     * The order of skus sets priority: with skus [A, B] and both owned, A is chosen.
     */
    suspend fun loadPriceIncrease(skus: List<String>): PriceIncreaseSkuDetails? {
        try {
            val billingClient = BillingClient.newBuilder(context)
                    .setListener { _, _ -> /* Purchase updates are ignored */ }
                    .enablePendingPurchases()
                    .build()

            if (!awaitBillingConnection(billingClient)) return null

            // Null here means the query failed. An empty list still leads to null one step later,
            // because no SKU matches.
            val activePurchases = queryPurchases(billingClient) ?: return null
            val activeSku = skus
                    .firstOrNull { activePurchases.any { purchase -> purchase.products.contains(it) } }
                    ?: return null

            // The purchase time in the result comes from the first purchase whose products include
            // the chosen SKU.
            val activePurchase = activePurchases.firstOrNull { it.products.contains(activeSku) }
                    ?: return null

            val subscriptionDetails = querySubscriptionDetails(billingClient, activeSku)
                    ?: return null

            val subscriptionPeriod = subscriptionDetails.subscriptionPeriod
            // The parsed period must be a (count, unit) pair that formatPrice understands, or the
            // result is null.
            val duration = subscriptionPeriod.parseDuration() ?: return null
            val priceText = formatPrice(context, subscriptionDetails.price, duration) ?: return null

            return PriceIncreaseSkuDetails(activeSku, activePurchase.purchaseTime, subscriptionDetails.title, priceText, duration)
        }
        catch (e: Throwable) {
            return null
        }
    }

}
