package com.brivirel.android.transaction.manager.net.data

/**
 * A purchase as the transaction server verified it; ServerSubscriptionVerification and
 * ServerInAppVerification carry it.
 */
interface ServerVerification {
    val productId: String
    val validationStatus: ServerValidationStatus
    val remove: Boolean
    val data: ServerVerificationData?
    val billingType: ServerBillingType
    val purposes: List<ServerInAppPurpose>?
    val token: String
    val paymentProcessor: String
}
