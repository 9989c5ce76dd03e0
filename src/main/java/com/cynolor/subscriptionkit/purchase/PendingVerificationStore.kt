/*
 * Keeps the state of a purchase whose verification is still outstanding in a private
 * SharedPreferences file. That state is a pending flag, the billing client that made the purchase,
 * the purchase source as Moshi JSON, and whether it was a subscription switch.
 * savePendingVerification writes all four, markLaunched sets only the flag, and clear wipes the
 * whole file. Every write uses apply(), so later reads on the same preferences see it at once
 * while the disk write happens in the background. Readers fall back to false, GOOGLE or null when
 * a key is absent.
 */
package com.cynolor.subscriptionkit.purchase

import android.content.Context
import android.content.SharedPreferences
import com.cynolor.foundationkit.tracking.EventTrackableJsonAdapter
import com.cynolor.subscriptionkit.source.PurchaseSource
import com.squareup.moshi.Moshi
import javax.inject.Inject

/**
 * Persists verification information between sessions.
 */
open class PendingVerificationStore @Inject constructor(context: Context) {
    /**
     * These strings are the keys the values are saved under, so renaming one leaves earlier values
     * unreachable under the old key.
     */
    enum class PendingVerificationKey(val key: String) {
        PendingVerificationPurchaseSource("purchaseSource"),
        IsSubscriptionSwitchPurchase("isSubscriptionSwitchPurchase"),
        IsPurchaseVerificationPending("isPurchaseVerificationPending"),
        BillingClient("billingClient")
    }

    enum class BillingClientType(val id: Int) {
        GOOGLE(0),
        HUAWEI(1);

        companion object {
            /**
             * An unknown or null id, such as the -1 read when nothing was saved, falls back to
             * GOOGLE.
             */
            fun fromId(type: Int?): BillingClientType {
                return values().find { it.id == type } ?: GOOGLE
            }
        }
    }

    companion object {
        const val PREFERENCES_NAME = "pending_purchase_verification_preferences"
    }

    private val moshi = Moshi.Builder()
            .apply { add(EventTrackableJsonAdapter()) }
            .build()

    private val adapter = moshi.adapter(PurchaseSource::class.java)
    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * The pending flag is set first, then the client, source and switch flag. Each is its own edit
     * and apply(), so the four writes are not one atomic change.
     */
    fun savePendingVerification(pendingBillingClient: BillingClientType, purchaseSource: PurchaseSource?, isSubscriptionSwitchPurchase: Boolean) {
        isPurchaseVerificationPending = true
        setBillingClient(pendingBillingClient)
        savePurchaseSource(purchaseSource)
        setSubscriptionSwitchPurchase(isSubscriptionSwitchPurchase)
    }

    /**
     * Marks the verification of a launched purchase flow as pending, so a start before the flow's
     * verification has finished retries it; clear() removes the mark with the rest.
     */
    fun markLaunched() {
        isPurchaseVerificationPending = true
    }

    /**
     * Removes every key in this file, including the pending flag. It returns true unconditionally
     * because apply() reports no outcome.
     */
    fun clear(): Boolean {
        preferences.edit().clear().apply()
        return true
    }

    /**
     * Reads false when never written. Only savePendingVerification and markLaunched set it, and
     * clear removes it.
     */
    var isPurchaseVerificationPending: Boolean
        get() = preferences.getBoolean(PendingVerificationKey.IsPurchaseVerificationPending.key, false)
        private set(value) {
            preferences.edit().putBoolean(PendingVerificationKey.IsPurchaseVerificationPending.key, value).apply()
        }

    fun getPendingPurchaseSource(): PurchaseSource? {
        val json = preferences.getString(PendingVerificationKey.PendingVerificationPurchaseSource.key, null)

        // A missing key gives null without parsing, and any exception from malformed JSON is
        // swallowed so the result is also null.
        return try {
            json?.let { adapter.fromJson(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun savePurchaseSource(source: PurchaseSource?) {
        val json = adapter.toJson(source)
        preferences.edit().putString(PendingVerificationKey.PendingVerificationPurchaseSource.key, json).apply()
    }

    fun getIsSubscriptionSwitchPurchase(): Boolean {
        return preferences.getBoolean(PendingVerificationKey.IsSubscriptionSwitchPurchase.key, false)
    }

    private fun setSubscriptionSwitchPurchase(isSubscriptionSwitchPurchase: Boolean) {
        preferences.edit().putBoolean(PendingVerificationKey.IsSubscriptionSwitchPurchase.key, isSubscriptionSwitchPurchase).apply()
    }

    /**
     * Reads -1 when no client was saved, which fromId turns into GOOGLE.
     */
    fun getBillingClient(): BillingClientType {
        return PendingVerificationStore.BillingClientType.fromId(preferences.getInt(PendingVerificationKey.BillingClient.key, -1))
    }

    private fun setBillingClient(type: BillingClientType) {
        preferences.edit().putInt(PendingVerificationKey.BillingClient.key, type.id).apply()
    }


}
