package com.privelio.itranslate.app.license

import com.cynolor.subscriptionkit.user.UserFeature
import com.cynolor.subscriptionkit.user.UserLicense
import com.cynolor.subscriptionkit.user.isAvailableFor

/**
 * Whether a licence opens the hub's locked features. Offline, voice and website translation
 * follow the licence's features; Lens has no feature of its own and needs PRO.
 */
object LicenseChecks {

    @JvmStatic
    fun hasLensAccess(license: UserLicense): Boolean = license == UserLicense.PRO

    @JvmStatic
    fun hasOfflineAccess(license: UserLicense): Boolean = UserFeature.OFFLINE_TRANSLATION.isAvailableFor(license)

    @JvmStatic
    fun hasVoiceAccess(license: UserLicense): Boolean = UserFeature.VOICE_MODE.isAvailableFor(license)

    @JvmStatic
    fun hasWebsiteAccess(license: UserLicense): Boolean = UserFeature.WEBSITE_TRANSLATION.isAvailableFor(license)
}
