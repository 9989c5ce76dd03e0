package com.brivirel.android.verification.data

import androidx.annotation.Keep

/**
 * Holds the verification result for one subscription product: its status, active flag, billing
 * type and purposes. The payment processor defaults to "google". The data, product details and
 * offer details are optional and stay null unless supplied.
 */
@Keep
data class SubscriptionVerification(
    override val productId: String,
    override val validationStatus: Status,
    override val isActive: Boolean,
    override val billingType: VerificationBillingType,
    override val purposes: List<VerificationInAppPurpose>,
    override val paymentProcessor: String = "google",
    override val data: SubscriptionVerificationData? = null,
    override val product: ProductDetails? = null,
    val offerDetails: SubscriptionOfferDetails? = null,
) : Verification
