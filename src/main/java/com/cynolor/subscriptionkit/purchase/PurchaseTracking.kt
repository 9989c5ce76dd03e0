/*
 * Sends purchase analytics events. A product identifier is first mapped to tracking info, and an
 * event is sent only when that mapping yields a value.
 */
package com.cynolor.subscriptionkit.purchase

import com.brivirel.android.transaction.manager.TransactionManager
import com.cynolor.subscriptionkit.tracking.PurchaseSource
import com.cynolor.subscriptionkit.tracking.events.BuyEvent
import com.cynolor.subscriptionkit.tracking.events.StorePurchaseEvent
import timber.itranslate.EventTracker
import javax.inject.Inject

class PurchaseTracking @Inject constructor(private val productIdentifiers: ProductIdentifierMapper) {

    /**
     * Sends a buy event with the origin, screen, feature, campaign and variant of the purchase
     * source. It then triggers transaction tracking whether or not an event was sent.
     */
    fun trackBuyEvent(productIdentifier: ProductIdentifier?, purchaseSource: PurchaseSource) {
        productIdentifiers.getTrackingInfo(productIdentifier)?.let {
            EventTracker.track(BuyEvent(purchaseSource.origin, it, purchaseSource.screen, purchaseSource.feature, purchaseSource.campaign, purchaseSource.variant))
        }
        TransactionManager.trackTransactions()
    }

    fun trackStorePurchaseEvent(productIdentifier: ProductIdentifier?) {
        productIdentifiers.getTrackingInfo(productIdentifier)?.let {
            EventTracker.track(StorePurchaseEvent(it))
        }
    }
}
