/*
 * Contract that receives an ldTrackId, a product id, an InterstitialApi and a BillingBridge
 * through separate setters, with no call order fixed here.
 */
package com.brivirel.android.ext

import com.brivirel.android.billing.BillingBridge
import com.brivirel.android.interstitial.InterstitialApi

interface AppMessages4Api {

    fun setLdTrackId(ldTrackId: String)
    fun setProductId(productId: String)
    fun setInterstitialApi(interstitialApi: InterstitialApi)
    fun setBillingBridge(billingBridge: BillingBridge)
}
