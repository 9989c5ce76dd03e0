// Stand-in for the RenlaRix ad SDK's entry point (the SDK itself is not served): the privacy
// preferences it keeps.
package com.renlarix.sdk

import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences

object RenlaRix {
    private var privacyPreferences = RenlaRixPrivacyPreferences.Builder().build()

    @JvmStatic
    fun getPrivacyPreferences(): RenlaRixPrivacyPreferences = privacyPreferences

    @JvmStatic
    fun setPrivacyPreferences(preferences: RenlaRixPrivacyPreferences) {
        privacyPreferences = preferences
    }
}
