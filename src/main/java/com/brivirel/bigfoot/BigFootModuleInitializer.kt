/*
 * Connects the platform module system to BigFoot. initModule turns the provider's BigFoot section
 * into a BigFootConfig and starts the SDK, or reports that the section is missing. setLdTrackId
 * logs an experiment assignment.
 */
package com.brivirel.bigfoot

import android.app.Application
import androidx.annotation.Keep
import com.brivirel.android.PlatformsSdk
import com.brivirel.android.config.Config
import com.brivirel.android.ext.BigFootApi
import com.brivirel.android.module.Module
import com.brivirel.android.module.ModuleInitializer
import com.brivirel.bigfoot.configuration.Environment
import com.brivirel.bigfoot.model.events.ExperimentEvent
import com.brivirel.bigfoot.model.events.ExperimentSource
import com.brivirel.bigfoot.model.events.withSource

@Keep
class BigFootModuleInitializer : ModuleInitializer, BigFootApi {

    private val isDebug: Boolean
        get() = PlatformsSdk.infrastructureConfigProvider.isDebug

    override fun initModule(app: Application, config: Config) {
        val configFromProvider = config.bigFootConfig
        if (configFromProvider != null) {
            val newConfig = com.brivirel.bigfoot.configuration.config {
                api {
                    submitUrl = configFromProvider.submitUrl
                }

                appSku = configFromProvider.appSku
                // Environment follows the platform debug flag: debug builds report DEVELOPMENT,
                // all others PRODUCTION.
                environment = if (isDebug) Environment.DEVELOPMENT else Environment.PRODUCTION
                distributionType = PlatformsSdk.distributionType
                parameters = configFromProvider.parameters
                eventsBatchSendingInterval = configFromProvider.eventsBatchSendingInterval
                eventsBatchSize = configFromProvider.eventsBatchSize
                eventsBatchMaxSize = configFromProvider.eventsBatchMaxSize
                // A missing value in the provider config means false.
                sendPayloadWithoutEvents = configFromProvider.sendPayloadWithoutEvents ?: false
            }

            // Mute is set before init, and a missing value unmutes, replacing any earlier setting.
            BigFoot.mute = configFromProvider.mute ?: false
            BigFoot.init(newConfig, app)
        } else {
            Module.BigFoot.logModuleConfigAbsent()
        }
    }

    /**
     * Implementation of the [BigFootApi] LDTrackId log
     */
    override fun setLdTrackId(ldTrackId: String, testId: String) {
        // The test id and track id are passed by position to ExperimentEvent, and the event is
        // tagged with the SDK's fixed source string.
        BigFoot.logEvent(
            ExperimentEvent(
                ExperimentSource.Houston,
                testId,
                ldTrackId
            ).withSource("com.brivirel.bigfoot:2.68.2")
        )
    }
}
