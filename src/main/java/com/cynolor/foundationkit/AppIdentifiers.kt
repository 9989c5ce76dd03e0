package com.cynolor.foundationkit

/**
 * Identity values for one app build; getAppType tells which AppType it is.
 */
interface AppIdentifiers {
    fun getAppId(): String

    fun getApiKey(): String

    fun getClientSecret(): String

    fun getBundleId(): String

    fun getAppType(): AppType
}
