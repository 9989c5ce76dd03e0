/*
 * Module hook that reads consentConfig from the app's Config. If it is present, Consent is
 * initialized with its appId and appUrl. Otherwise the module only logs that its config is absent.
 */
package com.brivirel.consent

import android.app.Application
import androidx.annotation.Keep
import com.brivirel.android.config.Config
import com.brivirel.android.module.Module
import com.brivirel.android.module.ModuleInitializer

@Keep
class ConsentModuleInitializer : ModuleInitializer {
    override fun initModule(app: Application, config: Config) {
        val consentConfig = config.consentConfig
        if (consentConfig != null) {
            // If either value is null, build throws IllegalArgumentException, and that exception
            // is not caught here.
            Consent.init(
                config {
                    appId = consentConfig.appId
                    appUrl = consentConfig.appUrl
                }
            )
        } else {
            Module.Consent.logModuleConfigAbsent()
        }
    }
}
