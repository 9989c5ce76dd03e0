/*
 * Carries a subscription's verification state: trial flag, status, expiry time and optional cancel
 * reason.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

/**
 * Overrides the shared ServerVerificationData fields. Among its string fields, only orderId is
 * non-null.
 */
@Keep
data class ServerSubscriptionVerificationData(
    override val buyTime: Long,
    override val active: Boolean,
    val isTrial: Boolean,
    val subscriptionStatus: ServerSubscriptionStatus,
    val expirationTime: Long,
    override val orderId: String,
    val cancelReason: String?,
    val payload: String?,
    override val sharingType: String?
) : ServerVerificationData
