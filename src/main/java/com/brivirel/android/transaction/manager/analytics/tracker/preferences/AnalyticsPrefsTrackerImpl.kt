/*
 * Keeps three analytics preferences in step with verification results: product id, billing
 * processor and a status string. updateStatus acts only on VALID results. It asks the selector for
 * the purchase matching the stored product id, saves that purchase's id and billing type, and
 * derives a new status from the purchase and the previous status. With no match, the new status
 * comes from the previous status alone. The private helpers form a small state machine over Free,
 * Unknown, Trial, Paid, Paid In App, Canceled, Canceled Trial and Canceled Paid. init must run
 * first, because the lazy preferences read context.
 */
package com.brivirel.android.transaction.manager.analytics.tracker.preferences

import android.annotation.SuppressLint
import android.content.Context

import androidx.annotation.Keep

import com.brivirel.android.event.prefs.BaseAnalyticsPrefs
import com.brivirel.android.verification.analytics.VerificationToTrackSelector
import com.brivirel.android.verification.data.InAppVerification
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.Verification
import com.brivirel.android.verification.data.VerificationResult

import timber.log.Timber

@Keep
class AnalyticsPrefsTrackerImpl : AnalyticsPrefsTracker {

    private lateinit var context: Context

    private lateinit var verificationToTrackSelector: VerificationToTrackSelector

    private val preferenceProductId by lazy { BaseAnalyticsPrefs.get(context).productId() }

    /**
     * Created with Free, which the status logic treats as the starting state.
     */
    private val preferenceStatus by lazy {
        BaseAnalyticsPrefs.get(context).subscriptionStatus("Free")
    }

    private val preferenceProcessor by lazy {
        BaseAnalyticsPrefs.get(context).subscriptionProcessor("")
    }

    override fun init(context: Context, verificationToTrackSelector: VerificationToTrackSelector) {
        this.context = context
        this.verificationToTrackSelector = verificationToTrackSelector
    }

    @SuppressLint("BinaryOperationInTimber")
    override fun updateStatus(verificationResult: VerificationResult) {
        if (verificationResult.status == Status.VALID) {
            var newStatus: String? = null

            // The product id stored by an earlier call is passed in, and the chosen purchase's own
            // id is then saved back.
            val purchaseVerification = verificationToTrackSelector.selectPurchaseVerification(
                preferenceProductId.get(),
                verificationResult
            )

            val verification: Verification? = purchaseVerification
            when {
                verification != null -> {
                    preferenceProductId.set(verification.productId)
                    preferenceProcessor.set(verification.billingType.name)

                    // A Verification of neither subtype leaves newStatus null, so the stored
                    // status stays as it is.
                    when (verification) {
                        is SubscriptionVerification -> {
                            newStatus = updateSubscriptionStatus(verification)
                        }

                        is InAppVerification -> {
                            newStatus = updateInAppStatus(verification)
                        }
                    }
                }

                else -> newStatus = updateStatusWithoutVerification()
            }

            when {
                // newStatus can only be null here when the verification is of some other subtype.
                newStatus != null -> {
                    Timber.tag("TransactionManager")
                        .d(
                            "AnalyticsPrefsTrackerImpl: save new status: $newStatus, previous: ${preferenceStatus.get()} for verification: $verification"
                        )
                    preferenceStatus.set(newStatus)
                }

                else -> Timber.tag("TransactionManager").d(
                    "AnalyticsPrefsTrackerImpl: no need to save new subscription status previous: ${preferenceStatus.get()} for verification: $verification"
                )
            }
        }
    }

    private fun updateStatusWithoutVerification(): String {
        return when (preferenceStatus.get()) {
            "Free", "Unknown" -> "Free"
            else -> handleExpiredState()
        }
    }

    /**
     * Only an inactive purchase whose status is not CANNOT_VERIFY counts as expired. Example:
     * isActive false with CANNOT_VERIFY still returns Trial or Paid.
     */
    private fun updateSubscriptionStatus(subscriptionVerification: SubscriptionVerification): String {
        return when {
            !subscriptionVerification.isActive
                    && subscriptionVerification.validationStatus != Status.CANNOT_VERIFY ->
                updateExpiredPurchase()

            else -> updateActiveSubscriptionStatus(subscriptionVerification)
        }
    }

    private fun updateActiveSubscriptionStatus(subscription: SubscriptionVerification): String {
        // Null data or a null isTrial both count as Paid.
        return when (subscription.data?.isTrial) {
            true -> "Trial"
            else -> "Paid"
        }
    }

    private fun updateInAppStatus(inAppVerification: InAppVerification): String {
        return when {
            // An active in-app, or one that cannot be verified, gives Paid In App whatever the
            // previous status was.
            inAppVerification.isActive || inAppVerification.validationStatus == Status.CANNOT_VERIFY ->
                "Paid In App"

            else -> updateExpiredPurchase()
        }
    }

    private fun updateExpiredPurchase(): String {
        // Example: Free or Unknown stored gives Canceled, while Paid stored gives Canceled Paid.
        return when (preferenceStatus.get()) {
            "Free", "Unknown" -> "Canceled"
            else -> handleExpiredState()
        }
    }

    // A trial becomes a canceled trial, canceled statuses are kept, anything else becomes canceled paid
    private fun handleExpiredState(): String {
        // Paid, Paid In App and any other stored value reach the last branch and become Canceled
        // Paid.
        return when {
            preferenceStatus.get() == "Trial" -> "Canceled Trial"

            preferenceStatus.get() == "Canceled Trial"
                    || preferenceStatus.get() == "Canceled Paid"
                    || preferenceStatus.get() == "Canceled" -> preferenceStatus.get()!!

            else -> "Canceled Paid"
        }
    }

}
