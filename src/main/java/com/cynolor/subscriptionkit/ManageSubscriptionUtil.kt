/*
 * Opens the app store's subscription management screen for the user. It asks each provider from
 * billingChecker in turn for its store purchases, using the matching coordinator. The first
 * provider that returns any purchases opens its screen for the first purchase's productId, and no
 * later provider is asked. If no provider returns purchases, the default provider's general
 * management screen opens instead.
 */
package com.cynolor.subscriptionkit

import android.content.Context
import com.cynolor.subscriptionkit.purchase.GoogleIapClient
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.HuaweiSubscriptionClient
import com.cynolor.subscriptionkit.purchase.Purchase
import javax.inject.Inject

class ManageSubscriptionUtil @Inject constructor(private val billingChecker: BillingProviderChecker,
                                                 private val googlePurchaseCoordinator: GooglePurchaseCoordinator,
                                                 private val huaweiPurchaseCoordinator: HuaweiPurchaseCoordinator) {

    suspend fun showManageSubscription(context: Context) {
        // iterate through providers until we find our purchase
        var purchases: List<Purchase> = emptyList()
        for (provider in billingChecker.providers) {
            // The check sits at the top of the loop, so after one provider starts its screen the
            // next pass exits here and a second store is never opened.
            if (purchases.isNotEmpty()) break

            when (provider) {
                StoreType.GOOGLE -> {
                    purchases = googlePurchaseCoordinator.getStorePurchases()
                    // This leaves purchases empty, so the next provider is still asked.
                    if (purchases.isEmpty()) continue

                    // The list is known to be non-empty here, so firstOrNull always gives the
                    // first purchase's productId.
                    GoogleIapClient.createManageIntent(context, purchases.firstOrNull()?.productId)
                            .also { context.startActivity(it) }
                }
                StoreType.HUAWEI -> {
                    purchases = huaweiPurchaseCoordinator.getStorePurchases()
                    if (purchases.isEmpty()) continue

                    // first() cannot throw, because an empty list already moved on to the next
                    // provider above.
                    HuaweiSubscriptionClient.Companion.createSubscriptionIntent(context, purchases.first().productId)
                            .also { context.startActivity(it) }
                }
                else -> {}
            }
        }

        // if still empty, we start with first available as a backup
        if (purchases.isNotEmpty()) return
        // This is reached only when no provider returned purchases. For example, with providers
        // [GOOGLE, HUAWEI] both empty and HUAWEI as default, the Huawei general screen opens. NONE
        // opens nothing.
        when (billingChecker.getDefaultProvider()) {
                StoreType.GOOGLE -> {
                    GoogleIapClient.createManageIntent(context, null)
                            .also { context.startActivity(it) }
                }
                StoreType.HUAWEI -> {
                    // Unlike the loop's Huawei path, this intent gets neither the context nor a
                    // product id.
                    HuaweiSubscriptionClient.Companion.createManageSubscriptionIntent()
                            .also { context.startActivity(it) }
                }
                else -> {}
            }
    }
}
