package com.brivirel.android.billing.abstraction.init.codes.purchase

import androidx.annotation.StringRes

/**
 * Only purchase lookup can return null; SKU details lookup must always return a resource id.
 */
interface PurchaseErrorMessageProvider {

    /**
     * Returns string resource id of error message for purchase [responseCode], or null.
     */
    @StringRes
    fun providePurchaseErrorResId(
        responseCode: Int
    ): Int?

    /**
     * Returns string resource id of error message for SKU details loading [responseCode].
     */
    @StringRes
    fun provideLoadSKUDetailsErrorResId(
        responseCode: Int
    ): Int
}
