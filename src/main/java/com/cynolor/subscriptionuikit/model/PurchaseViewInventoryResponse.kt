/*
 * Holds a view name and its purchase view config; both are nullable and default to null, so either
 * may be absent.
 */
package com.cynolor.subscriptionuikit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cynolor.foundationkit.tracking.PurchaseViewConfig

data class PurchaseViewInventoryResponse(
    @Expose val name: String? = null,
    @Expose @SerializedName("config") val config: PurchaseViewConfig? = null
)
