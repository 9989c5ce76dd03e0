package com.brivirel.android.verification.data

/**
 * A verified purchase: a subscription or an in-app product.
 */
interface Verification {
    val productId: String
    val validationStatus: Status
    val isActive: Boolean
    val billingType: VerificationBillingType
    val purposes: List<VerificationInAppPurpose>
    val paymentProcessor: String
    val data: VerificationData?
    val product: ProductDetails?
}
