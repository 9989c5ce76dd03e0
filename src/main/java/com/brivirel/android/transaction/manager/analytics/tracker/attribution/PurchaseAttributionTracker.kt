/*
 * Reports each payment processor's first premium purchase to BigFoot and Adjust.
 * trackPurchaseAttribution runs the subscription list through trackNewProcessors, then the in-app
 * list. For each list, trackNewProcessors keeps verifications whose processor is trackable,
 * carries a "premium" purpose and is not yet recorded in prefs. It groups them by processor, logs
 * the first one of each group and then marks that processor in prefs. A processor that is already
 * marked is filtered out, so later results do not report it again.
 */
package com.brivirel.android.transaction.manager.analytics.tracker.attribution

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.brivirel.android.transaction.manager.util.Prefs
import com.brivirel.android.verification.data.Verification
import com.brivirel.android.verification.data.VerificationResult
import com.brivirel.bigfoot.BigFoot
import com.brivirel.bigfoot.model.events.BillingPaymentAttributionEvent
import com.brivirel.bigfoot.model.events.withSource

/**
 * Track purchase attribution event.
 */
class PurchaseAttributionTracker(
    private val adjustPurchaseAttributionToken: String?,
    private val trackableProcessors: List<String>,
    private val prefs: Prefs
) {

    private val source = "com.brivirel.android.transaction.manager:2.68.2"

    companion object {
        /**
         * Processor names that callers can pass as trackableProcessors.
         */
        val defaultProcessors: List<String> = listOf(
            "itunes",
            "braintree",
            "stripe"
        )
    }

    private fun trackNewProcessors(verifications: List<Verification>) {
        // Filtering happens before grouping, so each processor yields at most one reported
        // verification per list. For example, two premium "stripe" subscriptions give a single
        // event for the first one.
        return verifications
            .filter { verification ->
                trackableProcessors.contains(verification.paymentProcessor)
                    && verification.purposes.any { it.name == "premium" }
                    && !prefs.paymentProcessorTracked(verification.paymentProcessor)
            }
            .groupBy { it.paymentProcessor }
            .forEach { (processor, verifications) ->
                val verification = verifications.firstOrNull() ?: return@forEach
                // A group whose first verification has no order id is skipped without marking the
                // processor, so that processor is checked again on a later call.
                val transactionId = verification.data?.orderId ?: return@forEach
                val active = verification.isActive
                // log to BigFoot
                logBigFootEvent(processor, active, transactionId)
                // send to Adjust
                sendAdjustEvent(processor, active, transactionId)
                // track
                prefs.trackPaymentProcessor(processor)
            }
    }

    private fun sendAdjustEvent(
        processor: String,
        active: Boolean,
        transactionId: String
    ) {
        // Without a token only the Adjust event is dropped. BigFoot still logs the event, and the
        // caller still marks the processor as tracked.
        val token = adjustPurchaseAttributionToken ?: return

        val event = AdjustEvent(token).apply {
            addCallbackParameter("processor", processor)
            addCallbackParameter("active", active.toString())
            addCallbackParameter("transaction_id", transactionId)
        }
        Adjust.trackEvent(event)
    }

    private fun logBigFootEvent(processor: String, active: Boolean, transactionId: String) {
        val event = BillingPaymentAttributionEvent(
            processor,
            active,
            transactionId
        )
        BigFoot.logEvent(event.withSource(source))
    }

    fun trackPurchaseAttribution(verification: VerificationResult) {
        // A null purchasesVerification or a null list becomes an empty list, so that list reports
        // nothing.
        trackNewProcessors(verification.purchasesVerification?.subscriptions ?: emptyList())
        trackNewProcessors(verification.purchasesVerification?.inapps ?: emptyList())
    }
}
