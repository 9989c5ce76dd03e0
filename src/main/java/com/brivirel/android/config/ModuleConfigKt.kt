/*
 * Runs each requested module's initializer with the given config, passing the module's beforeInit
 * and afterInit codes to startSubject.c around it; also checks configuration validity.
 */
package com.brivirel.android.config

import android.app.Application
import com.brivirel.android.module.ModuleType
import app.platform.AppHolder
import app.platform.PlatformInitializer

fun AppConfig.initModulesIfExistWithConfig(vararg modules: ModuleType) =
    modules.forEach {
        initModuleIfExistWithConfig(it)
    }

internal fun AppConfig.initModuleIfExistWithConfig(
    module: ModuleType,
    application: Application = AppHolder.appContext,
) {
    // A null initializer (absent or failed module) skips the module without either startSubject
    // call.
    module.getModuleInitializer()?.let { moduleInitializer ->
        PlatformInitializer.apply {
            startSubject.c(module.beforeInit)
            moduleInitializer.initModule(application, this@initModuleIfExistWithConfig)
            startSubject.c(module.afterInit)
        }
    }
}

val AppConfig.isHoustonEnabled: Boolean
    get() = houstonConfig != null

val ConfigGroup.isValid: Boolean
    get() {
        // A group is valid only if it has sets, each set has configs, and every config is valid.
        if (configSets.isNullOrEmpty()) return false
        return configSets.all { it.configs.isNotEmpty() && it.configs.all(AppConfig::isValid) }
    }
