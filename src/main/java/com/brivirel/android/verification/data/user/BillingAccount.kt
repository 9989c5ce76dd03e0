/*
 * Links one account id to its billing store and, when known, the app it came from.
 */
package com.brivirel.android.verification.data.user

import androidx.annotation.Keep
import com.brivirel.android.verification.data.VerificationBillingType

@Keep
data class BillingAccount(
    val id: String,
    val billingType: VerificationBillingType,
    val sourceApp: String?,
)
