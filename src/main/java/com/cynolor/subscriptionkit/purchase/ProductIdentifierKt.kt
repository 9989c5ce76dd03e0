@file:JvmName("ProductIdentifierKt")

package com.cynolor.subscriptionkit.purchase

/**
 * Calculates the multiplier required to convert a monthly price
 * to a price for the duration of the product.
 */
fun ProductIdentifier.getMonthMultiplier(): Float {
    return when (this) {
        // A monthly price of 3.50 gives 42.00 for the year.
        ProductIdentifier.PRO_YEARLY -> 12f
        // in all other cases:
        // - PRO_MONTHLY_TRIAL
        // - LEGACY_PREMIUM
        // - PRO_OTHER
        else -> 1f
    }
}
