/*
 * Represents the billing platform named by the server: the known names map to the Google and
 * Huawei singletons, and any other name is kept verbatim in a Web instance.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
sealed class ServerBillingType(val name: String) {
    object Google : ServerBillingType(GOOGLE_BILLING_TYPE)
    object Huawei : ServerBillingType(HUAWEI_BILLING_TYPE)
    class Web(type: String) : ServerBillingType(type)

    companion object {
        /**
         * Default google billing item name.
         */
        const val GOOGLE_BILLING_TYPE = "google"

        /**
         * Default huawei billing item name.
         */
        const val HUAWEI_BILLING_TYPE = "huawei"
    }
}
