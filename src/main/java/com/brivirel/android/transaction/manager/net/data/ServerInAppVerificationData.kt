/*
 * Holds purchase details for an in-app verification; only payload and sharingType are nullable.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
data class ServerInAppVerificationData(
    override val buyTime: Long,
    override val active: Boolean,
    val payload: String?,
    override val orderId: String,
    override val sharingType: String?,
) : ServerVerificationData
