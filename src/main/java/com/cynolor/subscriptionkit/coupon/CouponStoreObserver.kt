/*
 * Callback that CouponStore invokes after each successful coupon save.
 */
package com.cynolor.subscriptionkit.coupon

interface CouponStoreObserver {
    fun onCouponStoreChanged()
}
