/*
 * Google Play's implementation of the purchase error message factory, which builds this package's
 * PurchaseErrorMessageProvider from the common error resource id.
 */
package com.brivirel.android.billing.gp.init.codes.purchase

import androidx.annotation.StringRes

class PurchaseErrorMessageProviderFactory :
    com.brivirel.android.billing.abstraction.init.codes.purchase.PurchaseErrorMessageProviderFactory {
    /**
     * Google Play reports every listed error with the common message.
     */
    override fun create(
        @StringRes commonErrorResId: Int,
        @StringRes networkErrorResId: Int,
        @StringRes productAlreadyBoughtResId: Int,
    ): PurchaseErrorMessageProvider = PurchaseErrorMessageProvider(commonErrorResId)
}
