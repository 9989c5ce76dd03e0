/*
 * Persists a web user id and a raw payment JSON string in private shared preferences, opened
 * lazily on first use. Each read of purchases parses that JSON into WebPurchases.
 */
package com.brivirel.android.transaction.manager.util

import android.content.Context
import android.content.SharedPreferences
import com.brivirel.android.AppContext
import com.google.gson.Gson

// Purchases info sent from web
internal class AuthInfo {

    private val prefsLazy = lazy {
        AppContext.get().getSharedPreferences("platforms_user_info", Context.MODE_PRIVATE)
    }

    private val prefs: SharedPreferences by prefsLazy

    var id: String?
        get() = prefs.getString("user_id", null)
        set(value) = prefs.edit().putString("user_id", value).apply()

    var info: String?
        get() = prefs.getString("user_info", null)
        set(value) = prefs.edit().putString("user_info", value).apply()

    /**
     * Null when no info is stored; the JSON is parsed again on every access, with nothing cached.
     */
    val purchases: WebPurchases? get() = info?.let { parsePurchases() }

    private fun parsePurchases(): WebPurchases? {
        return try {
            Gson().fromJson(info, PaymentInfo::class.java).run {
                // A missing subscription_ids list becomes an empty list.
                WebPurchases(system, apiKey, subscriptionId ?: emptyList())
            }
        } catch (e: Exception) {
            // Malformed or mismatching JSON gives null instead of throwing.
            null
        }
    }

    fun clear() = prefs.edit().clear().apply()

    companion object
}
