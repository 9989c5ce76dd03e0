package com.cynolor.subscriptionkit.purchase

/**
 * Verification for Purchases from any API.
 */
interface PurchaseVerifier {

    /**
     * @param success is a list of pairs of each Purchase and whether or not it is currently valid.
     */
    fun verify(
            purchases: List<Purchase>,
            onSuccess: (success: List<Pair<Purchase, Boolean>>) -> Unit,
            onFailure: (exception: Exception) -> Unit
    )

}
