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
}
