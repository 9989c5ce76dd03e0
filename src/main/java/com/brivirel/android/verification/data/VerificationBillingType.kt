/*
 * Identifies the store a purchase was billed through as one of two fixed singletons or a Web
 * variant holding any string.
 */
package com.brivirel.android.verification.data

sealed class VerificationBillingType(private val typeName: String) {
    val name: String get() = typeName
    object Google : VerificationBillingType(GOOGLE_BILLING_TYPE)
    object Huawei : VerificationBillingType(HUAWEI_BILLING_TYPE)
    /**
     * Web is a plain class, so two Web instances are never equal, even with the same name.
     */
    class Web(type: String) : VerificationBillingType(type)

    companion object {
        const val GOOGLE_BILLING_TYPE = "google"
        const val HUAWEI_BILLING_TYPE = "huawei"
    }
}
