/*
 * Orders purchases by ascending purchaseTime; compareValues puts a null purchase or time first.
 */
package com.cynolor.subscriptionkit.purchase

class PurchaseTimeComparator: Comparator<Purchase> {
    override fun compare(a: Purchase?, b: Purchase?): Int = compareValues(a?.purchaseTime, b?.purchaseTime)
}
