/*
 * Builds and launches a support email. sendEmail asks buildIntent for an ACTION_SEND_MULTIPLE
 * intent, then wraps it in a chooser. The subject encodes the app, the day, a clock-derived number
 * and the license state. The body lists version and device details, and the attachment is a zip of
 * preferences and the database shared through the FileProvider.
 */
package com.privelio.itranslate.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import com.cynolor.appkit.tracking.Event
import com.cynolor.foundationkit.AppType
import com.cynolor.subscriptionkit.viewModel.LicenseViewModel
import com.privelio.itranslate.app.extensions.trackEvent
import com.privelio.itranslate.app.utils.Util
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

class SupportEmail {

    /**
     * Values are summed as bit flags in getLicenseCode, so PRO and LEGACYPREMIUM can both be set.
     */
    enum class LicenseType(val value: Int) {
        FREE(0x00),
        PRO(0x01),
        LEGACYPREMIUM(0x02)
    }

    fun sendEmail(context: Context?, licenseViewModel: LicenseViewModel, userSettings: UserSettings, appType: AppType) {
        // A null context makes the whole call a silent no-op.
        context ?: return
        val supportEmailIntent = buildIntent(context, licenseViewModel, userSettings, appType)
        val chooserIntent = Intent.createChooser(supportEmailIntent, null)
        // Resolution is checked on the inner intent; if no app can handle it, no chooser is shown
        // and nothing reports it.
        if (supportEmailIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(chooserIntent)
        }
    }

    private fun buildIntent(context: Context, licenseViewModel: LicenseViewModel, userSettings: UserSettings, appType: AppType): Intent {
        return Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.support_email_address)))
            putExtra(Intent.EXTRA_SUBJECT, buildSubject(licenseViewModel, appType))
            putExtra(Intent.EXTRA_TEXT, buildBody(context, userSettings))
            // Lets the chosen mail app read the FileProvider content URI of the attachment.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, buildAttachments(context))
        }
    }

    private fun buildSubject(licenseViewModel: LicenseViewModel, appType: AppType): String {

        val appName = when (appType) {
            AppType.CONVERSE -> "iTranslate Converse Android"
            AppType.ITRANSLATE -> "iTranslate Android"
            AppType.ITRANSLATEVOICE -> "iTranslate Voice Android"
        }
        val feedback = "$appName - Feedback #"
        val dateFormat = SimpleDateFormat("yyyyMMdd")
        val date = Calendar.getInstance().time
        val formattedDate = dateFormat.format(date)

        // Last five digits of the epoch millis, padded to six, so this part always starts with 0;
        // 1234567 ms gives 034567.
        val randomInt = System.currentTimeMillis() % 100000
        val formattedRandomInt = String.format("%06d", randomInt)

        val fullString = "$feedback$formattedDate$formattedRandomInt"
        val suffix = getLicenseCode(licenseViewModel, Util.isRtl())

        // The subject is the app name, " - Feedback #", yyyyMMdd, six digits, "00", then the
        // license code, e.g. ending "034567" + "00" + "r01".
        return "${fullString}00${suffix}"
    }

    fun getLicenseCode(licenseViewModel: LicenseViewModel, isRTL: Boolean): String {
        var code = LicenseType.FREE.value

        licenseViewModel.let {
            if (it.isPro) {
                code += LicenseType.PRO.value
            }
            if (it.isLegacyPremium) {
                code += LicenseType.LEGACYPREMIUM.value
            }
        }

        // The sum is written in binary, then read back as decimal to print bits as digits: PRO
        // only is 1, giving "01"; LEGACYPREMIUM only is 2, giving "10"; both is 3, giving "11";
        // neither gives "00".
        val binaryCode = Integer.toBinaryString(code)
        var defaultFormat = String.format("%02d", Integer.parseInt(binaryCode))
        if (isRTL) {
            defaultFormat = "r$defaultFormat"
        }
        return defaultFormat
    }

    private fun buildBody(context: Context, userSettings: UserSettings): String {
        val androidVersion = "Android ${Build.VERSION.SDK_INT}"
        val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"

        // If the package lookup throws, the body shows "v.null".
        val appVersionName: String? = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            Timber.a(e)
            null
        }

        // Blank lines leave room for the user's message above the divider.
        var emailBody = "\n\n\n\n---"
        emailBody += "\n"
        emailBody += context.getString(R.string.app_name)
        emailBody += "\nv.$appVersionName | $androidVersion | $deviceName"
        val isSystemASR = userSettings.isSystemSpeechRecognition
        val googlePlay = "Google Play"
        emailBody += "\n${googlePlay} | System ASR ${if (isSystemASR) "ON" else "OFF"}"

        return emailBody
    }

    private fun buildAttachments(context: Context): ArrayList<Uri> {

        val arrayList = ArrayList<Uri>()

        try {
            // create supportDataDir
            val supportDataDir = File(context.filesDir, "supportdata")
            // The nested folder keeps the database apart inside the zip.
            val databaseDir = File(context.filesDir, "supportdata/databases")

            supportDataDir.mkdirs()
            databaseDir.mkdirs()

            // copy the shared preferences
            Util.copy(File(context.applicationInfo.dataDir, "shared_prefs").path, supportDataDir.path)

            //copy the database file
            val databaseFilePath: File = context.getDatabasePath("itranslate_db")
            // length() is 0 for a missing file, so the range check also skips an absent database;
            // only 1 to 4999999 bytes are copied.
            val size: Long = databaseFilePath.length()

            //empty databases and databases of 5MB or more should not be considered
            if (1 <= size && 4999999 >= size)
                Util.copy(databaseFilePath.path, databaseDir.path)

            //compress to zip file and delete dir
            val fileTozip = File(context.filesDir, "supportDataFile")
            Util.zip(supportDataDir.path, fileTozip.path)
            // Only the staging folder is removed; the zip stays in filesDir for the mail app to
            // read.
            Util.deleteDirectory(supportDataDir)

            // fileURL for the email content
            val fileURL = FileProvider.getUriForFile(context, "at.nk.tools.iTranslate.fileprovider", fileTozip)
            arrayList.add(fileURL)

        } catch (e: Exception) {
            // The URI is added last, so any failure leaves the list empty and the email goes
            // without an attachment.
            trackEvent(Event.Error("SupportEmail build attachments failed", e))
        }

        return arrayList
    }
}
