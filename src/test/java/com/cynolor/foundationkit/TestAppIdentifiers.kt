/*
 * Fixed AppIdentifiers for tests. Only beAccountId and the installation id can change; both start
 * as null and live in memory on this single object.
 */
package com.cynolor.foundationkit

/** The tests' app identity: fixed values, no backend account yet. */
object TestAppIdentifiers : AppIdentifiers {
    override fun getAppId() = "app"
    override fun getApiKey() = "key"
    override fun getClientSecret() = "secret"
    override fun getBundleId() = "app.bundle"
    override fun getAppType() = AppType.ITRANSLATE
    override fun getBrand() = "brand"
    override fun getUserAgent() = "test"
    override fun getBuildNumber() = "1"
    override fun getAppVersion() = "1.0"
    override val deviceId = "device"
    override var beAccountId: String? = null
    private var installationId: String? = null
    override fun getInstallationId() = installationId
    /**
     * The setter only keeps the id in memory, and getInstallationId returns it until the next set.
     */
    override fun setInstallationId(installationId: String) { this.installationId = installationId }
}
