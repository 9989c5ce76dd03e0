/*
 * Builds a new UserApp whose purchases are the existing list followed by the given ones.
 */
@file:JvmName("UserAppKt")

package com.cynolor.subscriptionkit.user

fun UserApp.append(additionalPurchases: List<UserPurchase>): UserApp {
    val allPurchases = purchases.toMutableList()
    allPurchases.addAll(additionalPurchases)

    return UserApp(bundleId, allPurchases, installations)
}
