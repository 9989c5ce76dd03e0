/*
 * Screen, source and extra key-value pairs passed with billing calls.
 */
package com.brivirel.android.billing

data class BillingContext(
    val screenId: String,
    val source: String,
    val context: Map<String, String> = emptyMap()
)
