/*
 * Declares a Koin module that maps the two custom user event service interfaces to their
 * implementations, so code injecting either interface gets these classes.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl
import com.moloco.sdk.internal.services.events.CustomUserEventConfigServiceImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventConfigService
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val MolocoXenossModule = module {

    // A factory builds a new builder instance on every injection, so callers never share builder
    // state.
    factoryOf(::CustomUserEventBuilderServiceImpl) {
        bind<CustomUserEventBuilderService>()
    }
    // A single config service is created once and shared across the whole Koin container.
    singleOf(::CustomUserEventConfigServiceImpl) {
        bind<CustomUserEventConfigService>()
    }
}
