/*
 * Supplies the app's identifiers to AppIdentifiers: package name, version, a per-install id, a
 * backend install id, advertising and Adjust ids, and a user-agent string. The local install id
 * and the backend install id live in two separate private SharedPreferences files, each wrapped by
 * a nested class. Construction starts an asynchronous fetch of the advertising info, which
 * advertisingId reads later. Version name and code come from the package manager, with fixed
 * fallbacks when the lookup throws.
 */
package com.privelio.itranslate.app

import android.content.Context
import android.os.Build
import appsupport.LocaleProvider
import async.runAsync
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.cynolor.subscriptionkit.user.api.AccountSetupApi
import com.privelio.itranslate.app.utils.Channel
import com.cynolor.foundationkit.AppIdentifiers
import identifiers.AppSettings
import identifiers.PlatformInfo
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import logging.Logger

class DefaultAppIdentifiers @Inject constructor(override val appSettings: AppSettings?, private val context: Context, private val accountSetupApi: AccountSetupApi, private val localeUtil: LocaleProvider) : AppIdentifiers {

    private val installPreferences = LocalInstallPreferences(context)
    private val backendPreferences = BackendPreferences(context)

    /**
     * Written by the background task started in init; it is still null if that fetch has not
     * finished or failed with one of the three caught exceptions.
     */
    private var advertisingInfo: AdvertisingIdClient.Info? = null

    /**
     * The three catch blocks only log, so any of those failures leaves advertisingInfo null rather
     * than failing construction.
     */
    init {
        // Get Google Play advertising id
        runAsync {
            try {
                advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: IOException) {
                Logger.logError(e, "Error getting advertising id: Unrecoverable error connecting to Google Play services.")
            } catch (e: GooglePlayServicesRepairableException) {
                Logger.logError(e, "Error getting advertising id: Encountered a recoverable error connecting to Google Play services.")
            } catch (e: GooglePlayServicesNotAvailableException) {
                Logger.logError(e, "Error getting advertising id: Google Play services is not available entirely.")
            }
        }
    }

    /**
     * Picks the reported package name by comparing the literal "googlePlay" with
     * Channel.HUAWEI_CHINA.value; the result is a fixed string, not context.packageName.
     */
    override val packageName = if ("googlePlay" == Channel.HUAWEI_CHINA.value) {
        "com.cynolor.android.china.huawei"
    } else {
        "com.privelio.itranslateandroid"
    }

    override val versionName: String = try { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
    catch (e: Exception) { "5.6.19" }

    val versionCode = try {
        // On API 28 and up, longVersionCode is narrowed with toInt(), which keeps only the low 32
        // bits. Older versions use the int versionCode field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        }
    } catch (e: Exception) {
        607
    }

    /**
     * Lazy, so the preferences are read, and a new id possibly written, only on first access.
     * Later reads reuse the cached value.
     */
    override val localInstallId: String by lazy {
        readOrCreateLocalInstallId()
    }

    override val apiKey: String = "YOUR_API_KEY"

    /**
     * Evaluated only once, on first access. Whatever advertisingInfo holds at that moment,
     * including null, is kept for the object's lifetime.
     */
    override val advertisingId: String? by lazy {
        advertisingInfo?.getId()
    }

    /**
     * Wraps the preferences file that holds the local install id. Each DefaultAppIdentifiers
     * builds its own instance.
     */
    class LocalInstallPreferences(context: Context) {
        val preferences = context.getSharedPreferences("at.nk.tools.iTranslate_preferences", Context.MODE_PRIVATE)

        enum class LocalIdentifierKey(val key: String) {
            LOCAL_INSTALL_IDENTIFIER("settings_unique_identifier")
        }
    }

    class BackendPreferences(context: Context) {
        val preferences = context.getSharedPreferences("iTranslate_app_id_preferences", Context.MODE_PRIVATE)

        enum class BackendIdentifierKey(val key: String) {
            BACKEND_INSTALL_IDENTIFIER("backend_install_identifier")
        }
    }

    /**
     * Reads the local install id, creating and storing a random one when none is stored yet.
     */
    private fun readOrCreateLocalInstallId(): String {
        val key = LocalInstallPreferences.LocalIdentifierKey.LOCAL_INSTALL_IDENTIFIER
        val existingId = installPreferences.preferences.getString(key.key, null)
        // An empty stored string counts as missing and is replaced by a new random UUID. apply()
        // writes in the background, but the new id is returned at once.
        return if (existingId.isNullOrEmpty()) {
            UUID.randomUUID().toString().also { randomId ->
                installPreferences.preferences.edit().putString(key.key, randomId).apply()
            }
        } else {
            existingId
        }
    }

    /**
     * Returns the stored backend install id, if any.
     */
    override fun getBackendInstallId(): String? {
        val key = BackendPreferences.BackendIdentifierKey.BACKEND_INSTALL_IDENTIFIER
        // Returns null when nothing is stored under the key.
        return backendPreferences.preferences.getString(key.key, null)
    }

    /**
     * Passing null removes the key, so getBackendInstallId then returns null.
     */
    override fun setBackendInstallId(installId: String?) {
        backendPreferences.preferences
                .edit()
                .putString(BackendPreferences.BackendIdentifierKey.BACKEND_INSTALL_IDENTIFIER.key, installId)
                .apply()
    }

    /**
     * Asks the Adjust SDK on every call; nothing is cached here.
     */
    override fun getAdid(): String? {
        return Adjust.getAdid()
    }

    override fun userAgent(): String {
        val osVersion = "Android ${Build.VERSION.RELEASE} API ${Build.VERSION.SDK_INT}"
        val locale = localeUtil.currentLocale()

        // For example, when both package lookups fall back, the result reads
        // "com.privelio.itranslateandroid 5.6.19 rv:607 (platform; Android 13 API 33; locale)".
        return "${packageName} ${versionName} rv:${versionCode} (${PlatformInfo().userAgent()}; ${osVersion}; ${locale})"
    }

}
