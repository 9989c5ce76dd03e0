/*
 * Picks the active configuration from a ConfigHolder by matching PlatformsSdk.distributionType and
 * premiumConfiguration. It also checks whether a holder is valid and runs module initializers,
 * reporting each phase on PlatformsSdk.initFlowProcessSubject.
 */
package com.brivirel.android.config

import android.app.Application
import com.brivirel.android.AppContext
import com.brivirel.android.PlatformsSdk
import com.brivirel.android.module.Module

val Config.isHoustonEnabled: Boolean
    get() = houstonConfig != null

fun Config.isBillingEnabled(): Boolean = transactionManagerConfig != null

fun initModulesIfExistWithConfig(config: Config, vararg modules: Module) {
    modules.forEach {
        initModuleIfExistWithConfig(config, it)
    }
}

fun initModuleIfExistWithConfig(
    config: Config,
    module: Module,
    application: Application = AppContext.app
) {
    // A module with no initializer is skipped silently. Otherwise beforeInit is emitted, then
    // initModule runs, then afterInit is emitted, so subscribers see events on both sides of the
    // call.
    module.moduleInitializer?.run {
        PlatformsSdk.initFlowProcessSubject.onNext(module.beforeInit)
        initModule(application, config)
        PlatformsSdk.initFlowProcessSubject.onNext(module.afterInit)
    }
}

/**
 * Throws NullPointerException if appConfigs is null, no entry matches the distribution type, no
 * config matches the premium configuration, or the key is absent.
 */
fun ConfigHolder.byKey(key: String): String =
    appConfigs
        ?.firstOrNull { it.distributionType == PlatformsSdk.distributionType }!!
        .configs
        .firstOrNull { it.premiumConfiguration == PlatformsSdk.premiumConfiguration }!!
        .keys[key]!!

fun ConfigHolder.config(): Config =
    platformDistributionConfigs
        ?.firstOrNull { it.distributionType == PlatformsSdk.distributionType }!!
        .configs
        .firstOrNull { it.premiumConfiguration == PlatformsSdk.premiumConfiguration }!!

fun ConfigHolder.isValid(): Boolean {
    // A null or empty list makes the holder invalid, because all() over an empty list would
    // otherwise return true.
    val isPlatformConfigExists = platformDistributionConfigs?.isNotEmpty() == true
    val isDistConfigExists = platformDistributionConfigs?.all { distConfig ->
        distConfig.configs.isNotEmpty() && distConfig.configs.all { it.isValid() }
    } == true

    return isPlatformConfigExists && isDistConfigExists
}

fun DistributionConfig<ValidConfig>.isValid(): Boolean =
    configs.isNotEmpty() && configs.all { it.isValid() }
