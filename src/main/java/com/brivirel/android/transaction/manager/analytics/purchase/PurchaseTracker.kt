/*
 * Holds purchase analytics back until the purchase passes verification. onItemPurchased stores the
 * event in Prefs as the single pending event. The init block subscribes to
 * VerificationResultHolder on the io scheduler, and each result that arrives is checked by
 * canTrack against the stored event. When the check passes, the pending event is cleared and then
 * handed to the events tracker. The tracker comes from OptionalClassFactory: the named
 * implementation when the Analytics module is present, otherwise the stub.
 */
package com.brivirel.android.transaction.manager.analytics.purchase

import android.annotation.SuppressLint
import com.brivirel.android.module.Module
import com.brivirel.android.module.OptionalClassFactory
import com.brivirel.android.transaction.manager.analytics.tracker.purchase.PurchaseEventsTracker
import com.brivirel.android.transaction.manager.core.VerificationResultHolder
import com.brivirel.android.transaction.manager.data.event.PurchaseEvent
import com.brivirel.android.transaction.manager.util.Prefs
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.VerificationResult
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The Disposable returned by subscribe in init is not kept, which this suppression allows.
 */
@SuppressLint("CheckResult")
class PurchaseTracker(private val prefs: Prefs) {

    private val eventsTracker: PurchaseEventsTracker = OptionalClassFactory()
        .dependsOnModule(Module.Analytics)
        .implementationClass("com.brivirel.android.transaction.manager.analytics.tracker.purchase.PurchaseEventsTrackerImpl")
        .stubCreator(PurchaseEventsTracker.PurchaseEventsStubCreator())
        .create() as PurchaseEventsTracker

    init {
        VerificationResultHolder.observeVerificationResult()
            .observeOn(Schedulers.io())
            .subscribe(::onVerificationResultChanged)
    }

    /**
     * Three gates in order: the overall status, then a matching product id, then that product's
     * own status. For example, an event for product A with inapps holding A as VALID returns true,
     * while an event for product B fails at the second gate.
     */
    private fun canTrack(event: PurchaseEvent, result: VerificationResult): Boolean {
        val isPurchased = result.status == Status.VALID
        if (!isPurchased) {
            Timber.tag("TransactionManager").d("Tracking of purchase events is canceled: cant verify purchase")
            return false
        }

        val productInappResult =
            result.purchasesVerification?.inapps?.firstOrNull { it.productId == event.productId }
        val productSubResult =
            result.purchasesVerification?.subscriptions?.firstOrNull { it.productId == event.productId }
        val isProductIdValid =
            result.purchasesVerification == null || productInappResult != null || productSubResult != null
        if (!isProductIdValid) {
            Timber.tag("TransactionManager").d("Tracking of purchase events is canceled: saved product id is not equal to verified product ids")
            return false
        }

        // A match in either inapps or subscriptions is enough, as long as one of them is VALID.
        val isVerificationFound = productInappResult?.validationStatus == Status.VALID
                || productSubResult?.validationStatus == Status.VALID
        if (!isVerificationFound) {
            Timber.tag("TransactionManager").d("Tracking of purchase events is canceled: verification status is not valid")
            return false
        }

        return true
    }

    private fun onVerificationResultChanged(result: VerificationResult) {
        // The event stays stored after a failed check, so a later verification result can still
        // track it.
        val event = prefs.nonTrackedPurchaseEvent
        if (event != null && canTrack(event, result)) {
            // Cleared before tracking, so a later result does not track the same event again.
            prefs.nonTrackedPurchaseEvent = null
            eventsTracker.track(result, event)
        }
    }

    fun onItemPurchased(event: PurchaseEvent) {
        Timber.tag("TransactionManager").d("Prepare to track purchase events: screenId = ${event.screenId}, source = ${event.source}", )
        // Replaces any earlier pending event that was never tracked.
        prefs.nonTrackedPurchaseEvent = event
    }
}
