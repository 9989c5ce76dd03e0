/*
 * Names the billing system: fixed singletons for Google and Huawei, and Web instances carrying any
 * caller-supplied name.
 */
package com.brivirel.android.transaction.manager.model.data

sealed class BillingType(val name: String) {

    object Google : BillingType(GOOGLE_BILLING_TYPE)

    object Huawei : BillingType(HUAWEI_BILLING_TYPE)

    class Web(type: String) : BillingType(type)

    companion object {
        const val GOOGLE_BILLING_TYPE = "google"
        const val HUAWEI_BILLING_TYPE = "huawei"
    }
}
