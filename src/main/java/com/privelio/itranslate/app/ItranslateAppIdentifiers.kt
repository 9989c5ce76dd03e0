package com.privelio.itranslate.app

import android.content.Context
import com.cynolor.foundationkit.AppIdentifiers
import com.cynolor.foundationkit.AppType
import android.provider.Settings
import com.privelio.itranslate.app.utils.Util
import javax.inject.Inject

class ItranslateAppIdentifiers @Inject constructor(private val context: Context) : AppIdentifiers {

    private val appType: AppType = AppType.ITRANSLATE
    private val appId: String = "com.privelio.itranslateandroid"
    /**
     * Each value is computed on first access rather than at injection, then reused for the
     * lifetime of this instance.
     */
    val appInstallId: String by lazy {
        Util.getAppInstallId(context, "at.nk.tools.iTranslate_preferences")
    }
    override val deviceId: String by lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: appInstallId
    }
    private val defaultUserAgent: String by lazy {
        Util.getUserAgent(context, appId)
    }

    // The backend account id, kept where the app's other identity code keeps it.
    private val appIdPreferences = context.getSharedPreferences("iTranslate_app_id_preferences", Context.MODE_PRIVATE)
    override var beAccountId: String?
        get() = appIdPreferences.getString("be_account_id", null)
        set(value) = appIdPreferences.edit().putString("be_account_id", value).apply()

    override fun getInstallationId(): String? = appIdPreferences.getString("backend_install_identifier", null)
    override fun setInstallationId(installationId: String) = appIdPreferences.edit().putString("backend_install_identifier", installationId).apply()

    /** The install's own id: crash reports are tagged with it. */
    val userId: String get() = appInstallId

    private val packageInfo by lazy { context.packageManager.getPackageInfo(context.packageName, 0) }

    override fun getAppType() = appType
    override fun getAppId() = appId
    override fun getUserAgent() = defaultUserAgent
    override fun getBundleId(): String = context.packageName
    // The local installation id: the clients send it as the GUDID header.
    override fun getBrand(): String = appInstallId
    override fun getAppVersion(): String = packageInfo.versionName ?: ""
    override fun getBuildNumber(): String = packageInfo.longVersionCode.toString()

    // The first commit holds no API key or client secret for this build; none is made up here.
    override fun getApiKey() = ""
    override fun getClientSecret() = ""
}
