/*
 * Maps billing response codes to a string resource for showing errors, using one shared resource
 * for every case it covers.
 */
package com.brivirel.android.billing.gp.init.codes.purchase

import androidx.annotation.StringRes

class PurchaseErrorMessageProvider(
    @StringRes private val commonErrorResId: Int
) : com.brivirel.android.billing.abstraction.init.codes.purchase.PurchaseErrorMessageProvider {

    /**
     * Loading product details reports the shared message for every code.
     */
    override fun provideLoadSKUDetailsErrorResId(responseCode: Int): Int {
        return commonErrorResId
    }

    // Google Play response codes that are reported with the common error message
    override fun providePurchaseErrorResId(responseCode: Int): Int? = if (
        listOf(
            -2,
            -1,
            3,
            4,
            5,
            6
        ).contains(responseCode)
    ) {
        commonErrorResId
    } else {
        // Any other code, including 0, gives no message.
        null
    }

}
