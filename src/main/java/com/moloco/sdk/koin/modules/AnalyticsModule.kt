/*
 * Declares the analytics bindings as factories, so each request to the container builds a new
 * instance, and dependencies inside each factory are resolved from the same container at that
 * moment.
 */
package com.moloco.sdk.koin.modules

import androidx.lifecycle.ProcessLifecycleOwner
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTrackerImpl
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener
import com.moloco.sdk.internal.services.analytics.AnalyticsService
import com.moloco.sdk.internal.services.analytics.AnalyticsServiceImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventConfigService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Koin module for providing dependencies related to analytics data collection.
 */
val AnalyticsModule = module {

    // A fresh PersistentHttpRequest is built directly for each service, while the two event
    // services come from the container and must be declared there, or resolution fails.
    factory<AnalyticsService> { AnalyticsServiceImpl(PersistentHttpRequest(), get<CustomUserEventBuilderService>(), get<CustomUserEventConfigService>()) }

    factoryOf(::SingleObserverBackgroundThenForegroundAnalyticsListener)

    // It watches the process-wide lifecycle from ProcessLifecycleOwner, so it tracks the whole app
    // going to background and foreground, not a single activity.
    factory<AnalyticsApplicationLifecycleTracker> { AnalyticsApplicationLifecycleTrackerImpl(ProcessLifecycleOwner.get().lifecycle, get()) }
}
