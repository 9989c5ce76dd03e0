/*
 * Response code and optional debug message from billing operations.
 */
package com.brivirel.android.billing.abstraction

data class BillingResult(
    val responseCode: Int,
    val debugMessage: String?
)
