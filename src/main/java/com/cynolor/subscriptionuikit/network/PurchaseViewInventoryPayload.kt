/*
 * Carries version and position strings, both marked @Expose for Gson serialization.
 */
package com.cynolor.subscriptionuikit.network

import com.google.gson.annotations.Expose

data class PurchaseViewInventoryPayload(
    @Expose private var version: String,
    @Expose private var position: String
)
