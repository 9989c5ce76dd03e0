/*
 * Supplies app identity values through AppInfo, read from two private SharedPreferences files, the
 * package manager and build constants. The install identifier returned by getBrand is created
 * lazily on first read: a stored value is reused, otherwise a random UUID is saved, and either way
 * it is then set as the Crashlytics user id. Version name and code are read once at construction,
 * with fixed fallbacks if the package lookup throws, and getUserAgent joins them with device, OS
 * and locale details.
 */
package com.privelio.itranslate.app

import android.content.Context
import android.os.Build
import at.nk.tools.iTranslate.vault.SecretVault
import com.dormevan.security.appsecrets.AppSecrets
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cynolor.appkit.LocaleProvider
import com.cynolor.appkit.extensions.getPackageInfo2
import com.cynolor.foundationkit.AppInfo
import com.cynolor.foundationkit.AppType
import com.cynolor.foundationkit.DeviceInfo
import com.cynolor.foundationkit.FoundationModel
import com.cynolor.foundationkit.IdentityStore
import java.util.UUID

/*
    Implementation Notes:
    LocalInstallIdentifier - UUID generated once per install, persisted in SharedPrefs
 */
class AppInfoProvider(
    private val identityStore: IdentityStore?,
    private val context: Context,
    private val localeUtil: LocaleProvider,
    private val coroutineDispatchers: FoundationModel
) : AppInfo {

    private val localPrefs: AppInfoProvider.SettingsPrefs = AppInfoProvider.SettingsPrefs(
        context
    )

    private val appIdPrefs: AppInfoProvider.AppIdPrefs = AppInfoProvider.AppIdPrefs(
        context
    )

    private val appVariant: AppType = AppType.ITRANSLATE

    /**
     * Computed on first access and cached by lazy; a stored empty string counts as missing and is
     * replaced, and apply() writes asynchronously, so the new identifier is returned before the
     * write is guaranteed on disk.
     */
    private val brand: String by lazy {
        val prefs = localPrefs.getPrefs()
        var identifier =
            prefs.getString(AppInfoProvider.SettingsPrefs.SettingsKey.LOCAL_INSTALL_IDENTIFIER.key,
                null)

        if (identifier.isNullOrEmpty()) {
            // Create a new identifier and persist it to prefs
            identifier = UUID.randomUUID().toString()
            localPrefs.getPrefs().edit().putString(
                AppInfoProvider.SettingsPrefs.SettingsKey.LOCAL_INSTALL_IDENTIFIER.key,
                identifier
            )
                .apply()
        }

        // Tag Firebase crashlytics reports with the install identifier
        FirebaseCrashlytics.getInstance().setUserId(identifier)

        identifier
    }

    private val vaultSecret: String by lazy {
        AppSecrets.provider.deobfuscate(SecretVault.obfuscatedSecret())
    }

    /**
     * Returns the stored backend account ID, or null if none is stored.
     */
    override fun getAppVersion(): String? {
        val accountId =
            appIdPrefs.getPrefs().getString(AppInfoProvider.AppIdPrefs.AppIdKey.BACKEND_ACCOUNT_ID.key,
                null)
        return accountId
    }

    override fun getBuildNumber(): String {
        return context.packageName
    }

    override fun getBrand(): String {
        return brand
    }

    override fun getBundleId(): String {
        // Fixed value; unlike getBuildNumber it does not depend on the context's package.
        return "com.privelio.itranslateandroid"
    }

    override fun getUserAgent(): String {
        val androidVersion = "Android ${Build.VERSION.RELEASE} API ${Build.VERSION.SDK_INT}"
        val locale = localeUtil.getLocale()
        // With the fallback values the middle reads "7.1.0 rv:1070", followed by device
        // description, Android release and API level, and locale in parentheses.
        return "${getBundleId()} $versionName rv:$versionCode (${DeviceInfo().getDeviceDescription()}; $androidVersion; $locale)"
    }

    /**
     * A null versionName or any exception from the lookup yields the same fallback string.
     */
    val versionName: String = try {
        context.getPackageInfo2().versionName ?: "7.1.0"
    } catch (ex: Exception) {
        "7.1.0"
    }

    val versionCode: Int = try {
        // API 28 and above expose a long code, narrowed here with toInt(), which keeps the low 32
        // bits; older releases use the deprecated int field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.getPackageInfo2().longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            context.getPackageInfo2().versionCode
        }
    } catch (ex: Exception) {
        1070
    }

    /**
     * Opens the preferences file once per instance; every getPrefs call returns that same object.
     */
    class SettingsPrefs(context: Context) {
        enum class SettingsKey(val key: String) {
            LOCAL_INSTALL_IDENTIFIER("settings_unique_identifier"),
        }

        private val prefs = context.getSharedPreferences("at.nk.tools.iTranslate_preferences", Context.MODE_PRIVATE)
        fun getPrefs() = prefs
    }

    /**
     * A separate preferences file for backend ids; in this class only BACKEND_ACCOUNT_ID is read
     * from it.
     */
    class AppIdPrefs(context: Context) {
        enum class AppIdKey(val key: String) {
            BACKEND_INSTALL_IDENTIFIER("backend_install_identifier"),
            BACKEND_ACCOUNT_ID("be_account_id")
        }
        private val prefs = context.getSharedPreferences("iTranslate_app_id_preferences", Context.MODE_PRIVATE)
        fun getPrefs() = prefs
    }
}
