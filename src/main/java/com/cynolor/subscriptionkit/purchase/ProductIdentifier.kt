/*
 * Describes one sellable product: its SKU, store, product type, optional billing cycle and trial
 * length in days.
 */
package com.cynolor.subscriptionkit.purchase

import com.cynolor.subscriptionkit.StoreType

data class ProductIdentifier(
        val sku: String,
        val store: StoreType,
        val productType: ProductType,
        val subscriptionCycle: SubscriptionCycle?,
        val trialDays: Int
) {

    enum class SubscriptionCycle() {
        MONTHLY, YEARLY;

        /**
         * Gives the months in one cycle. For example, a price of 120 per YEARLY cycle divided by
         * 12f gives 10 per month.
         */
        fun getMonthDivisor(): Float {
            return when (this) {
                MONTHLY -> 1f
                YEARLY -> 12f
            }
        }
    }
}
