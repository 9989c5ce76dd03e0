package com.cynolor.subscriptionkit.coupon

import com.google.gson.annotations.Expose

/**
 * Only a code of exactly 12 characters counts as valid, on load and on save.
 */
data class Coupon(
        @Expose val code: String
) {

    /**
     * Coupon can be created automatically by deserializing without Json being valid.
     * Check if Coupon is valid.
     *
     * @return true if Coupon has valid code
     */
    val isValid: Boolean
        get() = code.length == 12
}
