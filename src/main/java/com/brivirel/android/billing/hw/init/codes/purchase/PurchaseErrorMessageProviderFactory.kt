/*
 * Builds the Huawei purchase error message provider from three string resource ids, passing each
 * one through by name: common errors, network errors and an already-owned product.
 */
package com.brivirel.android.billing.hw.init.codes.purchase

import androidx.annotation.StringRes

class PurchaseErrorMessageProviderFactory :
    com.brivirel.android.billing.abstraction.init.codes.purchase.PurchaseErrorMessageProviderFactory {

    override fun create(
        @StringRes commonErrorResId: Int,
        @StringRes networkErrorResId: Int,
        @StringRes productAlreadyBoughtResId: Int,
    ): PurchaseErrorMessageProvider = PurchaseErrorMessageProvider(
        commonErrorResId = commonErrorResId,
        networkErrorResId = networkErrorResId,
        productAlreadyBoughtResId = productAlreadyBoughtResId
    )
}
