package com.cynolor.subscriptionkit.user

import android.content.Context
import com.cynolor.foundationkit.security.Encrypter
import com.cynolor.subscriptionkit.SecurePreferencesStore
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import timber.log.Timber
import javax.inject.Inject

/**
 * Keeps the user purchases encrypted in its own preferences file. With nothing saved, or a value
 * that cannot be read, getUserPurchases() gives an empty list.
 */
class PreferencesUserPurchaseStore @Inject constructor(context: Context, encrypter: Encrypter) :
        SecurePreferencesStore(context, encrypter), UserPurchaseStore {

    enum class Key(val key: String) {
        USER_PURCHASES("userPurchaseStore.userPurchases")
    }

    override val preferencesName = "user_purchase_store_preferences"

    override val keys = listOf(Key.USER_PURCHASES.key)

    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = ListSerializer(UserPurchase.serializer())
    private val observers = mutableSetOf<UserPurchaseStore.Observer>()

    override fun getUserPurchases(): List<UserPurchase> {
        val stored = loadEncrypted(Key.USER_PURCHASES.key) ?: return emptyList()
        return try {
            json.decodeFromString(serializer, stored)
        } catch (e: Exception) {
            Timber.e(e)
            emptyList()
        }
    }

    override fun addObserver(observer: UserPurchaseStore.Observer) {
        observers.add(observer)
    }

    override fun removeObserver(observer: UserPurchaseStore.Observer) {
        observers.remove(observer)
    }

    override fun removeAllObservers() {
        observers.clear()
    }

    override fun removePurchases() {
        if (preferences.edit().remove(Key.USER_PURCHASES.key).commit()) notifyObservers(emptyList())
    }

    override fun replacePurchases(purchases: List<UserPurchase>): Boolean {
        // saveEncrypted refuses an empty text, and an empty list is still written as "[]".
        val saved = saveEncrypted(Key.USER_PURCHASES.key, json.encodeToString(serializer, purchases))
        if (saved) notifyObservers(purchases)
        return saved
    }

    /**
     * A given purchase takes the place of a stored one of the same transaction; the others stay.
     */
    override fun updatePurchases(purchases: List<UserPurchase>): Boolean {
        val updated = purchases.map { transactionOf(it) }.toSet()
        return replacePurchases(getUserPurchases().filter { transactionOf(it) !in updated } + purchases)
    }

    private fun transactionOf(purchase: UserPurchase) =
            purchase.originalTransactionId ?: purchase.transactionId ?: purchase.productId

    private fun notifyObservers(purchases: List<UserPurchase>) {
        observers.forEach { it.onChanged(purchases) }
    }
}
