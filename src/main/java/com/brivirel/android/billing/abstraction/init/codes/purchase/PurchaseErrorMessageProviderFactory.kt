package com.brivirel.android.billing.abstraction.init.codes.purchase

import androidx.annotation.StringRes

/**
 * Makes the store's [PurchaseErrorMessageProvider] from the app's message resources.
 */
interface PurchaseErrorMessageProviderFactory {
    fun create(
        @StringRes commonErrorResId: Int,
        @StringRes networkErrorResId: Int,
        @StringRes productAlreadyBoughtResId: Int,
    ): PurchaseErrorMessageProvider
}
