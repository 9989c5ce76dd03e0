/*
 * Holds the transaction manager's settings in one lazily opened preferences file: a sync flag,
 * consent, a pending purchase event, integration options, tracked payment processors and a track
 * id. Construction first moves any purchase event left by LegacyPrefs into this file. Consent and
 * track id are written on a background IO scope, so a read straight after a set may still see the
 * old value.
 */
package com.brivirel.android.transaction.manager.util

import android.content.Context
import android.content.SharedPreferences
import com.brivirel.android.transaction.manager.data.event.PurchaseEvent
import com.brivirel.bigfoot.util.lowerCased
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * This file contains all prefs for transaction manager and other modules.
 * The inner companion object holds all unique keys.
 */
class Prefs(private val context: Context) {

    private val gsonLazy = lazy { Gson() }
    private val gson: Gson by gsonLazy

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val prefsLazy = lazy {
        context.getSharedPreferences("platforms_tm_prefs", Context.MODE_PRIVATE)
    }

    private val prefs: SharedPreferences by prefsLazy

    init {
        val legacyPrefs = LegacyPrefs()
        legacyPrefs.getNonTrackedPurchase()?.let {
            // Runs during construction, after prefs and gson are declared; the legacy entry is
            // cleared only when it parsed successfully.
            nonTrackedPurchaseEvent = it
            legacyPrefs.clear()
        }
    }

    var isTransactionManagerSynced: Boolean
        get() = prefs.getBoolean(DKEY_TM_SYNC, false)
        set(isSynced) = prefs.edit().putBoolean(DKEY_TM_SYNC, isSynced).apply()

    val consent: String?
        get() = prefs.getString(DKEY_CONSENT, DataSharingConsent.UNDEFINED.lowerCased())

    /**
     * Stores data sharing consent in the background
     */
    fun setConsent(value: String?) {
        scope.launch {
            // runCatching keeps a failing write from escaping the coroutine.
            runCatching {
                prefs.edit().putString(DKEY_CONSENT, value).apply()
            }
        }
    }

    /**
     * Stored as Gson JSON; setting null stores the text "null", which the getter parses back to
     * null.
     */
    var nonTrackedPurchaseEvent: PurchaseEvent?
        get() {
            prefs.getString(DKEY_NON_TRACKED_PURCHASE_EVENT, null)?.let { json ->
                return gson.fromJson(json, PurchaseEvent::class.java)
            }
            return null
        }
        set(value) = prefs.edit().putString(DKEY_NON_TRACKED_PURCHASE_EVENT, gson.toJson(value)).apply()


    fun addIntegrations(key: String, options: String?) {
        if (key.isEmpty()) return

        val editor = prefs.edit()
        // Reads, modifies and writes back one JSON object keyed by integration name. A null
        // options value deletes that key, and options is kept as a string value, not as a nested
        // object.
        val integrations = this.integrations ?: JSONObject()
        if (options == null) {
            integrations.remove(key)
        } else {
            integrations.put(key, options)
        }
        editor.putString(DKEY_INTEGRATIONS, integrations.toString())
        editor.apply()
    }

    val integrations: JSONObject?
        get() {
            val intStr = prefs.getString(DKEY_INTEGRATIONS, null) ?: return null
            // Throws JSONException if the stored text is not a valid JSON object.
            return JSONObject(intStr)
        }

    /**
     * A processor counts as tracked when its prefixed key exists; for example, "card" is checked
     * as payment_processor_track_card. The stored boolean itself is never read.
     */
    fun paymentProcessorTracked(paymentProcessor: String) = prefs.contains(DKEY_PAYMENT_PROCESSOR_TRACKED+paymentProcessor)
    fun trackPaymentProcessor(paymentProcessor: String) {
        prefs.edit().putBoolean(DKEY_PAYMENT_PROCESSOR_TRACKED+paymentProcessor, true).apply()
    }

    private companion object {

        const val DKEY_CONSENT = "data_sharing_consent"

        const val DKEY_NON_TRACKED_PURCHASE_EVENT = "non_tracked_purchase_event"

        const val DKEY_INTEGRATIONS = "integrations"

        /**
         * TransactionManager is synced
         */
        const val DKEY_TM_SYNC = "tm_synced"

        /**
         * Key prefix for tracked payment processors
         */
        const val DKEY_PAYMENT_PROCESSOR_TRACKED = "payment_processor_track_"

        const val DKEY_LD_TRACK_ID = "ldTrackId"
    }

    fun getLdTrackId(): String? {
        return prefs.getString(DKEY_LD_TRACK_ID, null)
    }

    fun setLdTrackId(trackId: String?) {
        scope.launch {
            runCatching {
                prefs.edit().putString(DKEY_LD_TRACK_ID, trackId).apply()
            }
        }
    }

}
