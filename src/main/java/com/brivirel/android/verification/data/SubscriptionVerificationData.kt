/*
 * Describes one verified subscription: the shared buyTime, orderId and sharingType plus trial
 * flag, expiry, status, cancel reason and payload.
 */
package com.brivirel.android.verification.data

import androidx.annotation.Keep

@Keep
data class SubscriptionVerificationData(
    override val buyTime: Long,
    override val orderId: String,
    val isTrial: Boolean,
    val expirationTime: Long,
    val status: SubscriptionStatus,
    val cancelReason: String?,
    val payload: String?,
    override val sharingType: String?,
) : VerificationData
