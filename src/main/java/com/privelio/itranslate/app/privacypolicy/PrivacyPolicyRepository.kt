/*
 * Holds the policy URL that the activity loads and compares paths against, and writes acceptance
 * times in epoch milliseconds to UserSettings. markAccepted stamps the current system time.
 */
package com.privelio.itranslate.app.privacypolicy

import com.privelio.itranslate.app.UserSettings

class PrivacyPolicyRepository(private val userSettings: UserSettings) {

    val privacyPolicyUrl = "https://www.vendor.example/privacy-policy"
    private val policyEffectiveTime = 1578438000000

    fun setAcceptedTime(acceptedTime: Long) {
        userSettings.setPrivacyPolicyAcceptedDate(acceptedTime)
    }

    fun markAccepted() {
        setAcceptedTime(System.currentTimeMillis())
    }
}
