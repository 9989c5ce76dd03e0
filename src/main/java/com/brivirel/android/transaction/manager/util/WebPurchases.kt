/*
 * Parsed web payment data: system, API key and list of subscription ids.
 */
package com.brivirel.android.transaction.manager.util

internal class WebPurchases(
    val system: String,
    val apiKey: String,
    val purchases: List<String>
)
