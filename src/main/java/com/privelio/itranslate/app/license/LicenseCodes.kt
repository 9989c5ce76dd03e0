package com.privelio.itranslate.app.license

import com.cynolor.subscriptionkit.user.UserLicense

/**
 * The number each licence is stored under in SessionLicenseStore.
 */
object LicenseCodes {
    @JvmStatic
    fun getIdentifier(license: UserLicense): Int = when (license) {
        UserLicense.FREE -> 0
        UserLicense.PRO -> 1
        UserLicense.LEGACY_PREMIUM -> 2
    }
}
