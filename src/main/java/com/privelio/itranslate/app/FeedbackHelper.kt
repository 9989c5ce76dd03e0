/*
 * Builds and launches a plain-text support email. The subject carries the app name, a feedback
 * number made from the date and the clock, and a code for the user's purchases. The body holds a
 * separator, an instruction string and device details. sendFeedback is the entry point:
 * createEmailIntent takes the subject from getFeedbackSubject and the body from buildDeviceInfo,
 * and the result is opened through a chooser. buildLicenseCode is also public; it derives its code
 * from the user's purchases as the license manager classifies them.
 */
package com.privelio.itranslate.app

import android.content.Context
import android.content.Intent
import android.os.Build
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.config.FeatureFlags
import com.cynolor.subscriptionkit.user.UserRepository
import com.privelio.itranslate.app.license.LicenseManager
import g.f.store.AppProduct
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject

class FeedbackHelper @Inject constructor(private val userRepository: UserRepository, private val licenseManager: LicenseManager, private val userSettings: UserSettings, private val appType: AppProduct) {

    private fun getFeedbackSubject(appType: AppProduct): String {
        val appName = when (appType) {
            AppProduct.ITRANSLATE -> "iTranslate Android"
            AppProduct.VOICE -> "iTranslate Voice Android"
            AppProduct.CONVERSE -> "iTranslate Converse Android"
            AppProduct.KEYBOARD -> "iTranslate Keyboard Android"
            AppProduct.GRAMMATICA -> "Grammatica Android"
        }
        // The number is the date as yyyyMMdd, then the milliseconds modulo 100000 padded to six
        // digits, then "00", then the license code. For example, millis ending in 42345 give
        // "042345", so a non-prefixed user with only a pro purchase gets the date followed by
        // "0423450001".
        return appName + " - Feedback #" + SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().time) + String.format("%06d", System.currentTimeMillis() % 100000) + "00" + buildLicenseCode(FeatureFlags.usesPrefixedLicenseCode())
    }

    private fun buildDeviceInfo(context: Context, settings: UserSettings): String {
        var deviceInfo = ""

        var androidVersion = "Android " + Build.VERSION.SDK_INT
        val deviceModel = Build.MANUFACTURER + " " + Build.MODEL

        var version: String? = null
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            version = pInfo.versionName
        } catch (e: Exception) {
            Timber.e(e)
        }

        // The body opens with four blank lines and a "---" separator. The instruction string, a
        // version, SDK level and device line, and the store and system-ASR line follow it.
        deviceInfo += "\n\n\n\n---" + "\n"
        deviceInfo += context.getString(R.string.please_write_your_request_above_this_line_the_data_below_will_assist_us_in_quickly_resolving_your_request)
        deviceInfo += "\n" + "v." + version + " | " + androidVersion + " | " + deviceModel

        val systemAsr = settings.isSystemAsrEnabled
        deviceInfo += "\n" + "Google Play" + " | "

        deviceInfo += "System ASR " + if (systemAsr) "ON" else "OFF"

        return deviceInfo
    }

    private fun createEmailIntent(context: Context, settings: UserSettings, appType: AppProduct): Intent {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.support_email_address)))
        i.putExtra(Intent.EXTRA_SUBJECT, getFeedbackSubject(appType))
        i.putExtra(Intent.EXTRA_TEXT, buildDeviceInfo(context, settings))

        return i
    }

    fun buildLicenseCode(prefixed: Boolean): String {
        // licenseType is a sum of bit weights: it starts at 0, adds 2 if any purchase is legacy
        // and adds 1 if any is pro, so it ranges from 0 to 3.
        var licenseType = LicenseType.FREE.licenseTypeValue


        if (userRepository.userPurchases.any { licenseManager.isLegacyPurchase(it) }) {
            licenseType += LicenseType.LEGACYPREMIUM.licenseTypeValue
        }

        if (userRepository.userPurchases.any { licenseManager.isProPurchase(it) }) {
            licenseType += LicenseType.PRO.licenseTypeValue
        }

        // the license bits are written out as binary digits and read back as a decimal number
        val binaryString = Integer.toBinaryString(licenseType)
        // Worked values: none gives 0, "0", "00"; pro only gives 1, "1", "01"; legacy only gives
        // 2, "10", "10"; both give 3, "11", "11". With prefixed set, an "r" is put in front, as in
        // "r01".
        val licenseCode = String.format("%02d", Integer.valueOf(binaryString))

        return if (prefixed) {
            "r$licenseCode"
        } else licenseCode
    }

    fun sendFeedback(context: Context?) {
        // A null context returns silently, with no intent built.
        if (null == context) return

        val i = createEmailIntent(context, userSettings, appType)
        val chooserIntent = Intent.createChooser(i, null)
        // The chooser starts only when some activity resolves the send intent; otherwise nothing
        // is shown.
        if (i.resolveActivity(context.packageManager) != null) context.startActivity(chooserIntent)
    }

    /**
     * Each value is a bit weight that buildLicenseCode adds, so FREE alone contributes nothing.
     */
    enum class LicenseType private constructor(val licenseTypeValue: Int) {
        FREE(0),
        PRO(1),
        LEGACYPREMIUM(2)
    }
}
