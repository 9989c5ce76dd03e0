/*
 * Tags what an in-app purchase unlocks: the fixed Premium and RemoveAds singletons, or Custom with
 * any name.
 */
package com.brivirel.android.verification.data

sealed class VerificationInAppPurpose(private val purposeName: String) {
    val name: String get() = purposeName

    object Premium : VerificationInAppPurpose(PREMIUM_PURPOSE)
    object RemoveAds : VerificationInAppPurpose(REMOVE_ADS_PURPOSE)
    /**
     * Custom is a plain class, so two Custom("x") values are not equal.
     */
    class Custom(name: String) : VerificationInAppPurpose(name)

    companion object {
        const val PREMIUM_PURPOSE = "premium"
        const val REMOVE_ADS_PURPOSE = "remove_ads"
    }
}
