/*
 * Sends verification results to Am4SubscriptionHandler and Am4PurposesHandler. init must run
 * before update, because the selector and the context behind the lazy product-id preference are
 * lateinit. Only a VALID result sends anything to the handlers: the selected subscription, and the
 * distinct purpose names of active, valid purchases. After that, update always calls ready. ready
 * reaches Am4SubscriptionHandler only while a volatile flag is unset, so later calls return early.
 */
package com.brivirel.android.transaction.manager.analytics.tracker.messages

import android.content.Context

import androidx.annotation.Keep

import com.brivirel.am4.configuration.Am4PurposesHandler
import com.brivirel.am4.configuration.Am4SubscriptionHandler
import com.brivirel.android.event.prefs.BaseAnalyticsPrefs
import com.brivirel.android.verification.analytics.VerificationToTrackSelector
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.Verification
import com.brivirel.android.verification.data.VerificationResult

@Keep
class AppMessages4SubscriptionTrackerImpl : AppMessages4SubscriptionTracker {

    private lateinit var context: Context

    private lateinit var verificationToTrackSelector: VerificationToTrackSelector

    /**
     * Built on first use; reading it before init fails on the uninitialized context.
     */
    private val preferenceProductId by lazy { BaseAnalyticsPrefs.get(context).productId() }

    @Volatile
    private var isReadyPropagated: Boolean = false

    override fun init(context: Context, verificationToTrackSelector: VerificationToTrackSelector) {
        this.context = context
        this.verificationToTrackSelector = verificationToTrackSelector
    }

    override fun update(verificationResult: VerificationResult) {

        if (verificationResult.status == Status.VALID) {
            handleSubscription(verificationResult)
            handlePurposes(verificationResult)
        }

        // Runs for every status, so readiness is signalled even when the result is not VALID.
        ready()
    }

    override fun ready() {
        if (isReadyPropagated) return

        isReadyPropagated = true
        Am4SubscriptionHandler.ready()
    }

    private fun handleSubscription(result: VerificationResult) {
        val purchaseVerification = verificationToTrackSelector.selectPurchaseVerification(
            preferenceProductId.get(),
            result
        )

        // An in-app match, or no match at all, becomes null, and that null is still passed to the
        // handler.
        val subscriptionVerification = purchaseVerification as? SubscriptionVerification

        Am4SubscriptionHandler.handle(subscriptionVerification)
    }

    private fun handlePurposes(result: VerificationResult) {
        val subscriptions: List<Verification>? =
            result.purchasesVerification?.subscriptions
        val inApps: List<Verification>? =
            result.purchasesVerification?.inapps

        // Example: a valid active subscription with purposes x and y, plus a valid active in-app
        // with purpose y, gives [x, y]. Inactive or non-VALID entries add nothing. Two null lists
        // give an empty list, which is still handed on.
        buildList<Verification> {
            subscriptions?.let { addAll(it) }
            inApps?.let { addAll(it) }
        }.asSequence().filter { it.validationStatus == Status.VALID }
            .filter { it.isActive }
            .map { it.purposes }
            .flatten()
            .map { it.name }
            .distinct()
            .toList()
            .also(Am4PurposesHandler::handle)
    }
}
