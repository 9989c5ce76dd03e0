package com.cynolor.foundationkit

/**
 * Identity values for one app build; getAppType tells which AppType it is.
 */
interface AppIdentifiers : AppInfoProvider {
    fun getAppId(): String

    fun getApiKey(): String

    fun getClientSecret(): String

    override fun getBundleId(): String

    fun getAppType(): AppType

    /** The id of this device that the backend account is created for. */
    val deviceId: String

    /** The backend account id of this install; null or empty until the account is initialized. */
    var beAccountId: String?

    /** The installation id the account server gave this install; null until it is set up. */
    fun getInstallationId(): String?

    fun setInstallationId(installationId: String)
}
