package com.cynolor.subscriptionkit.user

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user purchases the server last confirmed, under the names the licence and the purchase
 * coordinators call: it reads and writes the app's one [UserPurchaseStore], which the account
 * and the migration use too. With nothing saved, load() gives an empty list.
 */
@Singleton
class UserPurchaseStore2 @Inject constructor(private val store: UserPurchaseStore) {

    interface UserPurchaseObserver {
        fun onUserPurchasesChanged(userPurchases: List<UserPurchase>)
    }

    private val observers = mutableMapOf<UserPurchaseObserver, UserPurchaseStore.Observer>()

    fun load(): List<UserPurchase> = store.getUserPurchases()

    fun getPurchases(): List<UserPurchase> = load()

    fun save(userPurchases: List<UserPurchase>): Boolean = store.replacePurchases(userPurchases)

    fun clear() = store.removePurchases()

    fun addObserver(observer: UserPurchaseObserver) {
        val forward = object : UserPurchaseStore.Observer {
            override fun onChanged(value: List<UserPurchase>) = observer.onUserPurchasesChanged(value)
        }
        if (observers.putIfAbsent(observer, forward) == null) store.addObserver(forward)
    }

    fun removeObserver(observer: UserPurchaseObserver) {
        observers.remove(observer)?.let { store.removeObserver(it) }
    }
}
