/*
 * Reads the Braze section of the app configuration, picks the debug or production API key, fills
 * in the endpoint and an optional campaign manager, and hands the result to PlatformsBraze.init.
 * When the section is absent, nothing is configured and only the module's absent-config log runs.
 */
package com.brivirel.braze

import android.app.Application
import androidx.annotation.Keep
import com.brivirel.android.PlatformsSdk
import com.brivirel.android.config.Config
import com.brivirel.android.module.Module
import com.brivirel.android.module.ModuleInitializer
import com.brivirel.braze.configuration.BrazeExtenderApi
import com.brivirel.braze.configuration.config as brazeSdkConfig

@Keep
class BrazeModuleInitializer : ModuleInitializer {
    override fun initModule(app: Application, config: Config) {
        val provider = PlatformsSdk.infrastructureConfigProvider
        config.brazeConfig?.let { brazeConfig ->
            val apiKey = if (provider.isDebug)
                brazeConfig.apiKeyDebug
            else
                brazeConfig.apiKeyProd

            // The infrastructure provider may also supply a campaign manager
            val extenderProvider = PlatformsSdk.infrastructureConfigProvider as? BrazeExtenderApi

            val sdkConfig = brazeSdkConfig {
                api {
                    this.apiKey = apiKey
                    fcmSenderId = brazeConfig.fcmSenderId
                    endpoint = brazeConfig.endpoint ?: DEFAULT_ENDPOINT
                    // Null when the provider does not implement BrazeExtenderApi, so Braze then
                    // runs without a custom in-app message listener.
                    campaignManager = extenderProvider?.campaignsManager()
                }
            }
            PlatformsBraze.init(sdkConfig)
        } ?: Module.Braze.logModuleConfigAbsent()
    }

    companion object {
        private const val DEFAULT_ENDPOINT: String = "sdk.iad-05.braze.com"
    }
}
