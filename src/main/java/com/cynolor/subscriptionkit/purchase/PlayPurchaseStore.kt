/*
 * Stores the purchase list encrypted in preferences through the inherited readDecrypted and
 * writeEncrypted, and keeps an in-memory copy. Each purchase is serialized to its own JSON string
 * with GooglePurchaseParser's Gson, and those strings are held in one JSON array. Loads and saves
 * lock the same cache object, so a load cannot interleave with a save.
 */
package com.cynolor.subscriptionkit.purchase

import android.content.Context
import com.google.gson.JsonArray
import com.cynolor.subscriptionkit.EncryptedPreferencesStore
import com.cynolor.foundationkit.security.Encrypter
import javax.inject.Inject
import timber.log.Timber

class PlayPurchaseStore @Inject constructor(context: Context, encrypter: Encrypter) : EncryptedPreferencesStore(context, encrypter) {

    enum class PlayPurchaseKey(val key: String) {
        PLAY_PURCHASE("playPurchaseStore.playPurchases")
    }

    override fun getKeys(): List<String> = listOf(PlayPurchaseKey.PLAY_PURCHASE.key)

    override fun getPreferencesName(): String = "play_purchase_store_preferences"

    /**
     * As an object it is a single instance, so the cached list and its lock are shared by every
     * PlayPurchaseStore in the process.
     */
    private object PurchaseCache {
        @Volatile var cachedPurchases: List<Purchase>? = null
    }

    private val cache = PurchaseCache

    fun getPurchases(): List<Purchase> {
        return loadPurchases()
    }

    private fun loadPurchases(): List<Purchase> {
        synchronized(cache) {
            val purchases = cache.cachedPurchases
            // A cached list, even an empty one stored by savePurchases, skips decryption and
            // parsing.
            if (purchases != null) {
                return purchases
            }

            return try {
                val json = readDecrypted(PlayPurchaseKey.PLAY_PURCHASE.key)
                // A missing or empty stored value is treated as an empty array.
                val jsonArray = if (json.isNullOrEmpty()) "[]" else json
                val jsonPurchases = GooglePurchaseParser.createGson().fromJson(jsonArray, JsonArray::class.java)

                val loadedPurchases = mutableListOf<Purchase>()

                // Each element is a string holding one purchase's JSON, so it is parsed a second
                // time into a GooglePurchase, and a null result is dropped.
                for (jsonGooglePurchase in jsonPurchases) {
                    GooglePurchaseParser.createGson()
                            .fromJson(jsonGooglePurchase.asString, GooglePurchase::class.java)
                            ?.let {loadedPurchases.add(it)}
                }

                // An empty result is not cached, so later calls read storage again.
                if (loadedPurchases.isNotEmpty()) {
                    cache.cachedPurchases = loadedPurchases
                }

                loadedPurchases
            } catch (e: Exception) {
                Timber.e(e)
                emptyList()
            }
        }
    }

    fun savePurchases(purchases: List<Purchase>): Boolean {
        synchronized(cache) {
            val jsonPurchases = JsonArray().apply {
                purchases.forEach {
                    add(GooglePurchaseParser.createGson().toJson(it))
                }
            }

            val json = GooglePurchaseParser.createGson().toJson(jsonPurchases)
            val success = writeEncrypted(PlayPurchaseKey.PLAY_PURCHASE.key, json)
            // The cache changes only after a successful write, so it never holds a list that was
            // not stored.
            if (success) {
                cache.cachedPurchases = purchases
            }
            return success
        }
    }
}
