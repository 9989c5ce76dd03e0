/*
 * Looks up the purchased product id in the verified in-app and subscription lists and logs
 * analytics events through BigFoot. A match carrying product details yields a checkout-complete
 * event. A subscription match also yields a trial-started or subscription-purchased event, chosen
 * by its trial flag. Product id comes from the verification, screen, source and name from the
 * purchase event, and currency and price from the product details. With no match or no details,
 * nothing is logged.
 */
package com.brivirel.android.transaction.manager.analytics.tracker.purchase

import androidx.annotation.Keep
import com.brivirel.android.event.purchase.CheckoutCompleteEvent
import com.brivirel.android.event.purchase.SubscriptionPurchasedEvent
import com.brivirel.android.event.purchase.TrialStartedEvent
import com.brivirel.android.transaction.manager.data.event.PurchaseEvent
import com.brivirel.android.verification.data.ProductDetails
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.Verification
import com.brivirel.android.verification.data.VerificationResult
import com.brivirel.bigfoot.BigFoot
import timber.log.Timber

/**
 * Keep stops code shrinking from removing or renaming the class, so its name stays equal to the
 * IMPLEMENTATION_CLASS string.
 */
@Keep
internal class PurchaseEventsTrackerImpl : PurchaseEventsTracker {

    override fun track(verificationResult: VerificationResult, purchaseEvent: PurchaseEvent) {
        val purchasesVerification = verificationResult.purchasesVerification
        // In-app purchases take precedence over subscriptions for the checkout event
        val verification: Verification? = purchasesVerification?.inapps?.find { it.productId == purchaseEvent.productId }
            ?: purchasesVerification?.subscriptions?.find { it.productId == purchaseEvent.productId }

        // A matched entry without product skips the checkout event, but the subscription lookup
        // below still runs on its own.
        verification?.product?.let { product ->
            Timber.tag("TransactionManager").d("PurchaseEventsTrackerImpl: track CheckoutCompleteEvent")
            BigFoot.logEvent(
                    CheckoutCompleteEvent(
                            verification.productId,
                            purchaseEvent.screenId,
                            purchaseEvent.source,
                            purchaseEvent.productName,
                            product.currency,
                            product.price
                    )
            )
        }


        // The subscription list is searched again independently, so a product id present in both
        // lists gets the in-app entry for checkout and still gets a subscription event.
        purchasesVerification?.subscriptions?.find { it.productId == purchaseEvent.productId }?.let { subscription ->
            subscription.product?.let { product ->
                trackSubscription(subscription, product, purchaseEvent)
            }
        }
    }

    private fun trackSubscription(verification: SubscriptionVerification, details: ProductDetails, event: PurchaseEvent) {
        // A null data or null isTrial counts as not a trial, so those cases log
        // SubscriptionPurchasedEvent instead.
        if (verification.data?.isTrial == true) {
            Timber.tag("TransactionManager").d("PurchaseEventsTrackerImpl: track TrialStartedEvent")
            BigFoot.logEvent(
                    TrialStartedEvent(
                            verification.productId,
                            event.screenId,
                            event.source,
                            event.productName,
                            details.currency,
                            details.price
                    )
            )
        } else {
            Timber.tag("TransactionManager").d("PurchaseEventsTrackerImpl: track SubscriptionPurchasedEvent")
            BigFoot.logEvent(
                    SubscriptionPurchasedEvent(
                            verification.productId,
                            event.screenId,
                            event.source,
                            event.productName,
                            details.currency,
                            details.price
                    )
            )
        }
    }
}
