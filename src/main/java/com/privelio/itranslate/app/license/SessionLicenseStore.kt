/*
 * Persists a session license and a cleanup code as integers in a dedicated preferences file. The
 * sessionLicense property encodes a UserLicense through LicenseCodes on write and decodes it on
 * read. cleanupScheduled and scheduleCleanup read and write the second value independently of the
 * license.
 */
package com.privelio.itranslate.app.license

import android.content.Context
import com.cynolor.appkit.SharedPreferencesHelper
import com.cynolor.subscriptionkit.user.UserLicense
import javax.inject.Inject

class SessionLicenseStore @Inject constructor(context: Context) {

    private val sharedPreferences = SharedPreferencesHelper.INSTANCE.getPreferences(context, "iTranslate_session_license_preferences")

    var sessionLicense: UserLicense
        get() {
            val code = readSessionLicense()
            return licenseFromCode(code)
        }
        set(value) {
            val code = LicenseCodes.getIdentifier(value)
            writeSessionLicense(code)
        }

    /**
     * Returns -1 when scheduleCleanup has never stored a value.
     */
    val cleanupScheduled: Int
        get() = sharedPreferences.getInt(PreferenceKey.CleanupScheduled.key, -1)

    fun scheduleCleanup(code: Int) {
        SharedPreferencesHelper.INSTANCE.setPreference(sharedPreferences, PreferenceKey.CleanupScheduled.key, code)
    }

    private fun readSessionLicense(): Int =
            sharedPreferences.getInt(PreferenceKey.SessionLicense.key, -1)

    private fun writeSessionLicense(code: Int) {
        SharedPreferencesHelper.INSTANCE.setPreference(sharedPreferences, PreferenceKey.SessionLicense.key, code)
    }

    /**
     * Unknown codes decode to FREE, including the -1 returned when nothing is stored, so a fresh
     * install reads as a free license.
     */
    private fun licenseFromCode(code: Int): UserLicense {
        return when (code) {
            LicenseCodes.getIdentifier(UserLicense.LEGACY_PREMIUM) -> UserLicense.LEGACY_PREMIUM
            LicenseCodes.getIdentifier(UserLicense.PRO) -> UserLicense.PRO
            else -> UserLicense.FREE
        }
    }

    enum class PreferenceKey(val key: String) {
        SessionLicense("SessionLicense"),
        CleanupScheduled("CleanupScheduled");
    }
}
