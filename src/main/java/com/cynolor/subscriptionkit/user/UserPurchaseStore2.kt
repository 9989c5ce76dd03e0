package com.cynolor.subscriptionkit.user

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the user purchases the server last confirmed, in the app's preferences. With nothing
 * saved, load() gives an empty list.
 */
@Singleton
class UserPurchaseStore2 @Inject constructor(context: Context) {

    interface UserPurchaseObserver {
        fun onUserPurchasesChanged(userPurchases: List<UserPurchase>)
    }

    private val preferences = context.getSharedPreferences("user_purchase_store", Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = ListSerializer(UserPurchase.serializer())
    private val observers = mutableSetOf<UserPurchaseObserver>()

    fun load(): List<UserPurchase> {
        val stored = preferences.getString(KEY_PURCHASES, null) ?: return emptyList()
        return try {
            json.decodeFromString(serializer, stored)
        } catch (e: Exception) {
            Timber.e(e)
            emptyList()
        }
    }

    fun getPurchases(): List<UserPurchase> = load()

    fun save(userPurchases: List<UserPurchase>): Boolean {
        val saved = preferences.edit().putString(KEY_PURCHASES, json.encodeToString(serializer, userPurchases)).commit()
        if (saved) notifyObservers(userPurchases)
        return saved
    }

    fun clear() {
        if (preferences.edit().remove(KEY_PURCHASES).commit()) notifyObservers(emptyList())
    }

    fun addObserver(observer: UserPurchaseObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: UserPurchaseObserver) {
        observers.remove(observer)
    }

    private fun notifyObservers(userPurchases: List<UserPurchase>) {
        observers.forEach { it.onUserPurchasesChanged(userPurchases) }
    }

    private companion object {
        const val KEY_PURCHASES = "user_purchases"
    }
}
