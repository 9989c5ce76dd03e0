/*
 * Sends a BigFoot billing validation for every verification result and stores the result's
 * purchase purpose names as a BigFoot property. offerVerification asks the optional selector for
 * the verification matching the stored product id and keeps it only if it is a subscription
 * verification. If an offer context holder was set through setOfferContext, that holder gets the
 * first chance to send the validation. The holder is dropped once it reports success, so it serves
 * a single result. Otherwise a plain validation is sent.
 */
package com.brivirel.android.transaction.manager.analytics.tracker.bigfoot

import com.brivirel.android.AppContext
import com.brivirel.android.bigfoot.offer.BigFootOfferContextHolder
import com.brivirel.android.bigfoot.toBigFootUser
import com.brivirel.android.bigfoot.toValidation
import com.brivirel.android.event.prefs.BaseAnalyticsPrefs
import com.brivirel.android.verification.analytics.VerificationToTrackSelector
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.VerificationResult
import com.brivirel.android.verification.data.user.BillingUser
import com.brivirel.bigfoot.BigFoot
import com.brivirel.bigfoot.BigFootBillingSeries
import com.brivirel.bigfoot.model.events.validation.BigFootBillingUser
import com.f2prateek.rx.preferences2.Preference

class BigFootTracker(private val verificationToTrackSelector: VerificationToTrackSelector?) {

    /**
     * Lazy initializer that resolves the product-id preference from the app context on first
     * access rather than at construction.
     */
    private object ProductIdProvider : () -> Preference<String> {
        override fun invoke(): Preference<String> {
            return BaseAnalyticsPrefs.get(AppContext.get()).productId()
        }
    }

    private val productIdPref: Preference<String> by lazy(ProductIdProvider)
    private var offerContextHolder: BigFootOfferContextHolder? = null

    private val source = "com.brivirel.android.transaction.manager:2.68.2"

    private fun validateWithOfferContext(
        result: VerificationResult,
        verification: SubscriptionVerification?,
    ) {
        // A result of false, or a null holder, falls back to a plain validation and keeps the
        // holder for the next call.
        if (offerContextHolder?.validation(result, verification, source) == true) {
            offerContextHolder = null
        } else {
            sendValidation(result, verification)
        }
    }

    private fun sendValidation(
        result: VerificationResult,
        verification: SubscriptionVerification?,
    ) {
        val validation = result.toValidation(verification)
        // When no user is present, an empty BigFootBillingUser is sent in its place.
        val user = result.purchasesVerification?.user?.let(BillingUser::toBigFootUser)
            ?: BigFootBillingUser(emptyList())
        BigFootBillingSeries.validation(
            validation,
            user,
            source,
            null
        )
    }

    fun offerVerification(verification: VerificationResult) {
        // A null selector, or a selection that is not a SubscriptionVerification, passes null on
        // as the verification.
        val verificationToTrack = verificationToTrackSelector
            ?.selectPurchaseVerification(productIdPref.get(), verification)
            as? SubscriptionVerification
        if (offerContextHolder != null) {
            validateWithOfferContext(verification, verificationToTrack)
        } else {
            sendValidation(verification, verificationToTrack)
        }
        // The set removes duplicates and keeps first-seen order, with in-apps before
        // subscriptions. For example, in-app [premium] and subscription [premium, ads] give
        // [premium, ads]. The property is set even when the set is empty.
        val entityNames = LinkedHashSet<String>()
        verification.purchasesVerification?.inapps?.forEach { entityNames.addAll(it.purposes.map { it.name }) }
        verification.purchasesVerification?.subscriptions?.forEach { entityNames.addAll(it.purposes.map { it.name }) }
        BigFoot.setProperty("tm_purchase_purposes", entityNames.toTypedArray())
    }

    fun setOfferContext(holder: BigFootOfferContextHolder?) {
        offerContextHolder = holder
    }
}
