/*
 * Reads one purchase event that an older storage format kept as a single JSON string in its own
 * preferences file, and lets the caller delete it. Prefs calls getNonTrackedPurchase once at
 * construction, then clear, moving the event into its own storage.
 */
package com.brivirel.android.transaction.manager.util

import android.content.Context
import android.content.SharedPreferences
import com.brivirel.android.AppContext
import com.brivirel.android.transaction.manager.data.event.PurchaseEvent
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * This file contains all prefs from legacy version.
 * The inner companion object holds all unique keys.
 */
class LegacyPrefs {

    private val prefs: SharedPreferences = AppContext.get().getSharedPreferences("prefs_module_b", Context.MODE_PRIVATE)

    fun getNonTrackedPurchase(): PurchaseEvent? {
        prefs.getString(DKEY_NON_TRACKED_PURCHASE_EVENT, null)?.let { json ->
            try {
                val jsonObject = JSONObject(json)
                // getBoolean and getString throw JSONException when a field is missing or has the
                // wrong type, so any absent required field makes the whole read return null.
                val freeTrialOfferAvailable = jsonObject.getBoolean(DFIELD_FREE_TRIAL_AVAILABLE)
                val transactionId = jsonObject.getString(DFIELD_TRANSACTION_ID)
                val sku = jsonObject.getString(DFIELD_SKU)
                val canceledAt = jsonObject.getString(DFIELD_PURCHASE_CANCELED_AT)
                // optString returns an empty string when the field is missing, so the raw purchase
                // JSON is optional.
                val rawJsonPurchase = jsonObject.optString(DFIELD_JSON_PURCHASE)
                return PurchaseEvent(freeTrialOfferAvailable, transactionId, sku, canceledAt, rawJsonPurchase)
            } catch (jsonException: JSONException) {
                Timber.e(jsonException)
            }
        }
        return null
    }

    /**
     * Writing null through putString removes the key, so later reads return null.
     */
    fun clear() = prefs.edit().putString(DKEY_NON_TRACKED_PURCHASE_EVENT, null).apply()

    private companion object {
        const val DKEY_NON_TRACKED_PURCHASE_EVENT = "k7"
        const val DFIELD_FREE_TRIAL_AVAILABLE = "j5"
        const val DFIELD_TRANSACTION_ID = "j3"
        const val DFIELD_SKU = "j2"
        const val DFIELD_PURCHASE_CANCELED_AT = "j1"
        const val DFIELD_JSON_PURCHASE = "j4"
    }
}
