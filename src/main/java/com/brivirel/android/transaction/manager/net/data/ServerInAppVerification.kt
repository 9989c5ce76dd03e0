/*
 * Holds the server's verification of one in-app purchase and exposes its fields through the
 * ServerVerification interface.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
data class ServerInAppVerification(
    override val productId: String,
    override val validationStatus: ServerValidationStatus,
    override val remove: Boolean,
    override val data: ServerInAppVerificationData?,
    override val billingType: ServerBillingType,
    override val purposes: List<ServerInAppPurpose>?,
    override val token: String,
    override val paymentProcessor: String,
) : ServerVerification
