/*
 * Implements PurchaseVerifier by sending purchases to a UserPurchaseApi and saving the returned
 * UserPurchases in the store. Each input purchase is then marked valid when any returned
 * UserPurchase shares its subscriptionId, or when it is the legacy premium product. Failures pass
 * straight through to onFailure.
 */
package com.cynolor.subscriptionkit.user

import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.Purchase
import com.cynolor.subscriptionkit.purchase.PurchaseVerifier

/**
 * Verifies Purchase by fetching UserPurchase from a UserPurchaseApi and by saving UserPurchases in a
 * UserPurchaseStoreDefaults.
 */
class UserPurchaseVerifier(
        private val userPurchaseApi: UserPurchaseApi,
        private val userPurchaseStoreDefaults: UserPurchaseStoreDefaults
) : PurchaseVerifier {

    override fun verify(
            purchases: List<Purchase>,
            onSuccess: (success: List<Pair<Purchase, Boolean>>) -> Unit,
            onFailure: (exception: Exception) -> Unit
    ) {
        // Purchases are saved before validity is computed, and the Boolean result of savePurchases
        // is not consulted.
        userPurchaseApi.verifyPurchases(purchases, { userPurchases ->
            getStoreDefaults().savePurchases(userPurchases)

            // The output keeps the input's order and length; for example, inputs A and B with only
            // A in the reply give [(A,true),(B,false)].
            val purchasesAndValidity = ArrayList<Pair<Purchase, Boolean>>(purchases.size).apply {
                purchases.forEach { purchase ->
                    val isPurchased = userPurchases
                            .firstOrNull { it.subscriptionId == purchase.subscriptionId } != null ||
                            purchase.subscriptionId == ProductIdentifier.LEGACY_PREMIUM.identifier
                    add(Pair(purchase, isPurchased))
                }
            }
            onSuccess(purchasesAndValidity)
        }, { error ->
            onFailure(error)
        })
    }

    fun getStoreDefaults() = userPurchaseStoreDefaults
}
