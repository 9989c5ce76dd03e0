/*
 * Groups all of one user's billing accounts in a single list.
 */
package com.brivirel.android.verification.data.user

import androidx.annotation.Keep

@Keep
data class BillingUser(
    val accounts: List<BillingAccount>,
)
