/*
 * Orders purchases by expiresDateMs with null expiries first; arguments that aren't UserPurchase
 * throw ClassCastException.
 */
package com.cynolor.subscriptionkit.user

class ExpiryDateComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        first as UserPurchase
        second as UserPurchase
        return compareValues(first.expiresDateMs, second.expiresDateMs)
    }
}
