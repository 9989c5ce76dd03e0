/*
 * Carries a version and a position string, both marked with Expose for Gson.
 */
package com.cynolor.subscriptionuikit.model

import com.google.gson.annotations.Expose

data class PurchaseViewInventoryPayload(@Expose val version: String,
                                        @Expose val position: String)
