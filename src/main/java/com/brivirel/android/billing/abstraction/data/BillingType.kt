/*
 * Names a billing backend: two fixed singletons with constant names, or Web, which carries any
 * caller-supplied name.
 */
package com.brivirel.android.billing.abstraction.data

sealed class BillingType(val name: String) {
    object Google : BillingType(GOOGLE_BILLING_TYPE)
    object Huawei : BillingType(HUAWEI_BILLING_TYPE)
    class Web(type: String) : BillingType(type)

    companion object {
        const val GOOGLE_BILLING_TYPE = "google"
        const val HUAWEI_BILLING_TYPE = "huawei"
    }
}
