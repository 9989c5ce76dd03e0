/*
 * Builds and launches a plain-text email intent for user feedback. sendFeedback assembles it with
 * a subject holding an app name, a date and time stamp, a fixed "00" segment and a license tag
 * from premium access and build type. The body puts version, OS level, device and the system
 * speech recognition setting below a prompt line. The chooser is started only if some activity can
 * handle the underlying send intent.
 */
package com.privelio.itranslate.app

import android.content.Context
import android.content.Intent
import android.os.Build
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.AppEnvironment
import com.cynolor.appkit.extensions.packageInfo2
import com.cynolor.foundationkit.AppType
import com.safedk.android.utils.Logger
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import timber.itranslate.TimberLogger
import java.text.SimpleDateFormat
import java.util.Calendar

class FeedbackIntentBuilder constructor(
    private val isUserPremiumUseCase: PlayPassAccessProvider,
    private val userSettings: UserSettings
) {

    private fun buildSubject(appType: AppType): String {
        val appName = when (appType) {
            AppType.ITRANSLATE -> "iTranslate Android"
            AppType.ITRANSLATEVOICE -> "iTranslate Voice Android"
            AppType.CONVERSE -> "iTranslate Converse Android"
        }

        // Formatted in the device's default time zone and locale.
        val dateString = SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().time)
        // Millis modulo 100000 gives 0 to 99999, padded to six digits, e.g. 1234567 gives 34567
        // and then "034567".
        val timeString = String.format("%06d", (System.currentTimeMillis() % 100000))

        val versionString = "00"

        val licenseType = AppEnvironment.isReleaseBuild()
        val tag = buildLicenseTag(licenseType)

        return "$appName - Feedback #$dateString$timeString$versionString$tag"
    }

    private fun buildBody(context: Context, settings: UserSettings): String {
        val androidVersion = Build.VERSION.SDK_INT
        val androidString = "Android $androidVersion"
        val deviceData = Build.MANUFACTURER + " " + Build.MODEL
        // Stays null if the lookup throws, so the body then shows "v.null".
        var version: String? = null
        try {
            version = context.packageInfo2.versionName
        } catch (e: Exception) {
            TimberLogger.logError(e)
        }
        // The leading blank lines leave room for the user's text above the separator.
        var text = "\n\n\n\n---"
        text = text + "\n" + context.getString(R.string.please_write_your_request_above_this_line_the_data_below_will_assist_us_in_quickly_resolving_your_request)
        text += "\nv." + version + " | " + androidString + " | " + deviceData

        // Holds the system speech recognition setting, used only to print ON or OFF.
        val isPlayInstall = settings.isSystemSpeechRecognition

        text += "\nGoogle Play | "

        text += "System ASR " + (if (isPlayInstall) "ON" else "OFF")
        return text
    }

    /**
     * Adds the license values to 0 or 1, writes that in binary, reparses the digits as decimal and
     * pads to two places, so premium gives "01" and others "00"; release builds prefix "r", e.g.
     * "r01".
     */
    fun buildLicenseTag(isReleaseBuild: Boolean): String {
        val free = LicenseType.FREE.licenseTypeValue

        val pro = LicenseType.PRO.licenseTypeValue
        val eulaStringBinary =
            Integer.toBinaryString(if (isUserPremiumUseCase.hasAccess) free + pro else free)
        val eulaString = String.format("%02d", eulaStringBinary.toInt())
        val offlineModeString = if (isReleaseBuild) "r$eulaString" else eulaString
        return offlineModeString
    }

    private fun createFeedbackIntent(
        context: Context,
        settings: UserSettings,
        appType: AppType
    ): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.support_email_address)))
        intent.putExtra(Intent.EXTRA_SUBJECT, buildSubject(appType))
        intent.putExtra(Intent.EXTRA_TEXT, buildBody(context, settings))
        return intent
    }

    enum class LicenseType(val licenseTypeValue: Int) {
        FREE(0),
        PRO(1)
    }

    /**
     * A null context ends the call with nothing sent.
     */
    fun sendFeedback(context: Context?) {
        context ?: return
        val intent = createFeedbackIntent(context, userSettings, AppType.ITRANSLATE)
        val chooserIntent = Intent.createChooser(intent, null)
        if (intent.resolveActivity(context.packageManager) != null) {
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, chooserIntent)
        }
    }

    companion object {
        // Starts the activity through SafeDK's logging wrapper.
        @JvmStatic
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
