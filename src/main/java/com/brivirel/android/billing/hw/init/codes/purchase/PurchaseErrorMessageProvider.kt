/*
 * Maps HMS IAP status codes to string resource ids. Loading SKU details yields an id for every
 * code, while a purchase result yields null when no message should be shown.
 */
package com.brivirel.android.billing.hw.init.codes.purchase

import androidx.annotation.StringRes
import com.huawei.hms.support.api.client.Status

class PurchaseErrorMessageProvider(
    @StringRes private val commonErrorResId: Int,
    @StringRes private val networkErrorResId: Int,
    @StringRes private val productAlreadyBoughtResId: Int,
) : com.brivirel.android.billing.abstraction.init.codes.purchase.PurchaseErrorMessageProvider {

    /**
     * Only 60005 gets the network message; any other code, success included, gets the common one.
     */
    override fun provideLoadSKUDetailsErrorResId(responseCode: Int): Int =
        if (responseCode == ORDER_STATE_NET_ERROR) networkErrorResId else commonErrorResId

    // HMS IAP order status codes: success and a cancel by the user get no message
    override fun providePurchaseErrorResId(responseCode: Int): Int? = when (responseCode) {
        Status.SUCCESS.statusCode, ORDER_STATE_CANCEL -> null
        ORDER_STATE_NET_ERROR -> networkErrorResId
        // An owned product gets its own message; every code not listed falls to the common
        // message.
        ORDER_PRODUCT_OWNED -> productAlreadyBoughtResId
        else -> commonErrorResId
    }

    private companion object {
        const val ORDER_STATE_CANCEL = 60000
        const val ORDER_STATE_NET_ERROR = 60005
        const val ORDER_PRODUCT_OWNED = 60051
    }
}
