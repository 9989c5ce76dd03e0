/*
 * Purchase details of an in-app verification; buyTime drives the newest-first ordering used when
 * choosing what to track.
 */
package com.brivirel.android.verification.data

import androidx.annotation.Keep

@Keep
data class InAppVerificationData(
    override val buyTime: Long,
    override val orderId: String,
    val payload: String?,
    override val sharingType: String?
) : VerificationData
