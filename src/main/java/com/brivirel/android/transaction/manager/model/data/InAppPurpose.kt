/*
 * Labels what an in-app purchase grants: one of two fixed purposes, or Custom holding any other
 * name string.
 */
package com.brivirel.android.transaction.manager.model.data

sealed class InAppPurpose(val name: String) {

    object Premium : InAppPurpose(PREMIUM_PURPOSE)
    object RemoveAds : InAppPurpose(REMOVE_ADS_PURPOSE)
    class Custom(name: String) : InAppPurpose(name)

    companion object {
        const val PREMIUM_PURPOSE = "premium"
        const val REMOVE_ADS_PURPOSE = "remove_ads"
    }
}
