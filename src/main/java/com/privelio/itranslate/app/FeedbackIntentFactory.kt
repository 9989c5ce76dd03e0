/*
 * Builds and launches a plain-text email intent that sends user feedback to the support address.
 * The subject joins an app-specific title, today's date, a time-derived number and a license code
 * computed from the user's purchases. The body carries app version, OS level, device and the
 * speech recognition setting. sendFeedback is the entry point: it calls buildIntent, which calls
 * buildSubject and buildBody.
 */
package com.privelio.itranslate.app

import android.content.Context
import android.content.Intent
import android.os.Build
import appsupport.AppSupport
import at.nk.tools.iTranslate.R
import identifiers.AppType
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject
import license.LicenseManager
import logging.Logger
import app.subscription.factory.UserSessionManager

class FeedbackIntentFactory @Inject constructor(
        private val userRepository: UserSessionManager,
        private val licenseManager: LicenseManager,
        private val userSettings: UserSettings,
        private val appType: AppType) {

    /**
     * The appType parameter shadows the constructor field of the same name; buildIntent passes the
     * field in.
     */
    private fun buildSubject(appType: AppType): String {
        val subjectTitle = when (appType) {
            AppType.ITRANSLATE -> "iTranslate Android"
            AppType.ITRANSLATE_VOICE -> "iTranslate Voice Android"
            AppType.CONVERSE -> "iTranslate Converse Android"
            AppType.KEYBOARD -> "iTranslate Keyboard Android"
            AppType.GRAMMATICA -> "Grammatica Android"
        }

        var subject = "$subjectTitle - Feedback "
        // Formats with the device's default locale and time zone.
        val df = SimpleDateFormat("yyyyMMdd")
        val date = Calendar.getInstance()
        subject += '#'
        subject += df.format(date.time)

        // ...and a time-based suffix
        val ms = System.currentTimeMillis()
        // ms % 100000 lies in 0 to 99999, so %06d always yields six digits with a leading zero.
        // For example, a millisecond clock ending in 01234 gives "001234".
        val rnd = ms % 100000
        subject += String.format("%06d", rnd)

        subject += "00"

        // The support flag only adds an "r" prefix to the two-digit code.
        subject += getLicenseCode(AppSupport.isSupportEnabled()) // license code

        return subject
    }

    private fun buildBody(context: Context, userSettings: UserSettings): String {
        val os = "Android " + Build.VERSION.SDK_INT
        val device = Build.MANUFACTURER + " " + Build.MODEL
        // Stays null if the lookup throws, and string concatenation then prints "v.null".
        var version: String? = null
        try {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            version = pi.versionName
        } catch (e: Exception) {
            Logger.logError(e)
        }
        var body = "\n\n\n\n---" + "\n" + context.getString(R.string.please_write_your_request_above_this_line_the_data_below_will_assist_us_in_quickly_resolving_your_request)
        body += "\n" + "v." + version + " | " + os + " | " + device
        val systemAsr = userSettings.isSystemSpeechRecognition
        // The distribution label is always the fixed text "Google Play".
        body += "\n" + "Google Play" + " | " + "System ASR " + if (systemAsr) "ON" else "OFF"
        return body
    }

    private fun buildIntent(context: Context, userSettings: UserSettings, appType: AppType): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"

        // EXTRA_EMAIL takes an array of addresses, here a single one.
        val target = arrayOf(context.getString(R.string.support_email_address))
        intent.putExtra(Intent.EXTRA_EMAIL, target)
        intent.putExtra(Intent.EXTRA_SUBJECT, buildSubject(appType))
        intent.putExtra(Intent.EXTRA_TEXT, buildBody(context, userSettings))

        return intent

    }

    fun getLicenseCode(supportRequest: Boolean): String {

        var licenseType = LicenseType.FREE.licenseTypeValue
        // Each flag adds its own bit. Because the bit values never overlap, the sum matches a
        // bitwise OR.
        if (userRepository.allPurchases.any { licenseManager.isLegacyPremiumPurchase(it) }) {
            licenseType += LicenseType.LEGACYPREMIUM.licenseTypeValue
        }
        if (userRepository.allPurchases.any { licenseManager.isProPurchase(it) }) {
            licenseType += LicenseType.PRO.licenseTypeValue
        }

        val license = Integer.toBinaryString(licenseType)
        // Reads the binary string back as a decimal number so that its digits survive. For
        // example, 3 becomes "11", then 11, then "11"; 1 becomes "1", then 1, then "01".
        val licenseCode = String.format("%02d", Integer.parseInt(license))
        return if (supportRequest) "r$licenseCode" else licenseCode
    }

    enum class LicenseType(val licenseTypeValue: Int) {
        FREE(0b00), PRO(0b01), LEGACYPREMIUM(0b10);
    }

    fun sendFeedback(context: Context?) {
        context ?: return

        val intent = buildIntent(context, userSettings, appType)
        // A null title lets the system use its default chooser title.
        val chooser = Intent.createChooser(intent, null)

        // If no activity can handle the send intent, nothing is started and nothing is reported to
        // the caller.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(chooser)
        }
    }
}
