/*
 * Models the purpose of an in-app product: two fixed singletons for the known purpose strings, and
 * Custom for any other string.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
sealed class ServerInAppPurpose(val name: String) {

    object Premium : ServerInAppPurpose(PREMIUM_PURPOSE)

    object RemoveAds : ServerInAppPurpose(REMOVE_ADS_PURPOSE)

    /**
     * Custom is a plain class, so two instances with the same name are not equal.
     */
    class Custom(name: String) : ServerInAppPurpose(name)

    companion object {
        const val PREMIUM_PURPOSE = "premium"
        const val REMOVE_ADS_PURPOSE = "remove_ads"
    }
}
