/*
 * Keeps one Koin dependency container for the SDK, built lazily from a fixed list of modules the
 * first time koin is read. init must run before that first read, because the builder reads the
 * lateinit appContext, which throws if it is unset. A second init logs an error but still replaces
 * the stored context, while an already built container keeps the first one.
 */
package com.moloco.sdk.koin.components

import android.content.Context
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.koin.modules.AnalyticsModule
import com.moloco.sdk.koin.modules.AndroidServicesModule
import com.moloco.sdk.koin.modules.InitModule
import com.moloco.sdk.koin.modules.MolocoXenossModule
import com.moloco.sdk.koin.modules.StorageModule
import com.moloco.sdk.koin.modules.UserTrackerModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication

internal object MolocoSDKKoinContext {
    /**
     * The lazy block uses Kotlin's default synchronized mode, so concurrent first reads build only
     * one container.
     */
    private val koinDelegate: Lazy<Koin> = lazy {
        koinApplication(
            appDeclaration = {
                androidContext(
                    androidContext = appContext
                )

                // Load all the modules

                modules(AndroidServicesModule)

                // Module providing storage-related dependencies
                modules(StorageModule)

                // Module providing user tracking dependencies
                modules(UserTrackerModule)

                modules(MolocoXenossModule)

                // Module providing sdk initialisation dependencies
                modules(InitModule)

                // Module providing analytics dependencies
                modules(AnalyticsModule)
            }
        ).koin
    }

    val koin: Koin
        get() = koinDelegate.value

    lateinit var appContext: Context

    fun init(context: Context) {
        if (this::appContext.isInitialized) MolocoLogger.error("MolocoSDKKoinContext", "Already initialized!")
        // The application context is kept rather than the given one, so no Activity is held for
        // the life of this object.
        MolocoSDKKoinContext.appContext = context.applicationContext
    }
}
