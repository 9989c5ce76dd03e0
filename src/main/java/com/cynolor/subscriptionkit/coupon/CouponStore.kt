/*
 * Keeps one coupon in private SharedPreferences as encrypted Gson JSON and reads it back.
 * saveCoupon serializes the coupon, encrypts it through the Encrypter, commits it under one key,
 * records the current Android SDK level under a second key, and then calls each registered
 * observer. loadCoupon reverses that path, returning null when nothing is stored, decryption
 * yields null, parsing throws, or the parsed code is not twelve characters long. Observers are
 * held in an in-memory set and are only notified after a save succeeds.
 */
package com.cynolor.subscriptionkit.coupon

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.cynolor.foundationkit.security.Encrypter

/**
 * Securely stores coupon in SharedPreferences.
 */
class CouponStore(
        private val context: Context,
        val encrypter: Encrypter
) {

    private val logTag = "CouponStore"
    private val preferencesName = "coupon_store_preferences"
    private val couponKey = "couponStore.coupon"
    private val sdkVersionKey = "couponStore.androidSdkVersion"

    private var preferences: SharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    private val gson: Gson = GsonBuilder().create()
    private var observers: MutableSet<CouponStoreObserver> = mutableSetOf()

    /**
     * @return coupon stored in Android-specific SharedPreferences, uses encryptor to decrypt Coupon.
     */
    fun loadCoupon(): Coupon? {
        // An absent key falls back to the empty string, so a missing entry and an empty stored
        // value both end in the null branch below.
        val encryptedCoupon = preferences.getString(couponKey, "").orEmpty()
        if (encryptedCoupon.isNotEmpty()) {
            val coupon = encrypter.decrypt(encryptedCoupon)?.let { decryptedCouponJson ->
                try {
                    // Gson can build a Coupon from JSON without checking its fields, so isValid is
                    // checked again; for example {"code":"ABC"} parses but yields null because its
                    // length is 3, not 12.
                    val coupon = gson.fromJson<Coupon>(decryptedCouponJson, Coupon::class.java)
                    if (coupon.isValid) coupon else null
                } catch (e: Exception) {
                    Log.e(logTag, "Error creating coupon from Json: ${e.localizedMessage}")
                    null
                }
            }
            return coupon
        } else {
            return null
        }
    }

    /**
     * @return android SDK version number that was present when coupon in this store was created.
     */
    fun loadSdkVersion(): Int? {
        // Zero is the default for an absent key and is mapped to null, so a store that has never
        // saved a coupon reports no version.
        return preferences.getInt(sdkVersionKey, 0).takeIf { it != 0 }
    }

    /**
     * Save coupon to Android-specific SharedPreferences.
     */
    fun saveCoupon(coupon: Coupon): Boolean {
        if (coupon.isValid) {
            val couponJson = gson.toJson(coupon)
            val encryptedCouponJson = encrypter.encrypt(couponJson)
            if (encryptedCouponJson != null) {
                // commit writes synchronously and returns whether it succeeded, so the SDK level
                // is only stored and observers are only called once the coupon itself has been
                // written.
                val couponSaved = preferences.edit().putString(couponKey, encryptedCouponJson).commit()
                if (couponSaved) {
                    // Store SDK version for which Coupon was valid.
                    preferences.edit().putInt(sdkVersionKey, Build.VERSION.SDK_INT).commit()

                    notifyObservers()

                    return true
                }
            }
        }
        return false
    }

    /**
     * Start observing Coupon store changes.
     */
    fun addObserver(observer: CouponStoreObserver) {
        // Each observer instance is held once, so adding the same instance again has no effect.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    private fun notifyObservers() {
        // Observers run synchronously on whichever thread called saveCoupon.
        observers.forEach { it.onCouponStoreChanged() }
    }

}
