/*
 * Maps each optional SDK module to the class whose presence marks it as bundled, and lazily builds
 * that module's ModuleInitializer by reflection. Reading moduleInitializer first asks
 * ModuleChecker, which caches whether the class loads. It then reuses a cached instance or creates
 * and caches a new one. It returns null when the module is absent or creation fails.
 */
package com.brivirel.android.module

import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

enum class Module(
    val indicatorClass: String,
    val beforeInit: Long,
    val afterInit: Long,
) {
    SessionTracker("com.brivirel.android.sessiontracker.SessionTrackerModuleInitializer", 101, 102),
    Oem("com.brivirel.platforms.oem.OemModuleInitializer", 103, 104),
    Am4("com.brivirel.am4.Am4ModuleInitializer", 105, 106),
    Advertiser("com.brivirel.ads.OptimizerInitModule", 107, 108),
    Houston("com.brivirel.android.houston.HoustonModule", 109, 110),
    Adjust("com.brivirel.android.AdjustInitModule", 111, 112),
    Analytics("com.brivirel.android.AnalyticsModuleInitializer", 113, 114),
    TransactionManager("com.brivirel.android.transaction.manager.TransactionManagerInitializer", 115, 116),
    Answers("com.crashlytics.android.answers.Answers", 117, 118),
    Auth("com.brivirel.platforms.auth.AuthModule", 119, 120),
    Web("com.brivirel.android.web.WebModule", 121, 122),
    BigFoot("com.brivirel.bigfoot.BigFootModuleInitializer", 123, 124),
    Consent("com.brivirel.consent.ConsentModuleInitializer", 125, 126),
    DeviceInfo("com.brivirel.device.info.DeviceInfoModuleInitializer", 127, 128),
    Braze("com.brivirel.braze.BrazeModuleInitializer", 129, 130),
    Billing("com.brivirel.billing.client.BillingModule", 131, 132),
    Amplitude("com.brivirel.amplitude.AmplitudeModuleInitializer", 133, 134),
    ;

    /**
     * Each constant has its own map, and it is only ever keyed by that constant's indicatorClass,
     * so it holds at most one initializer.
     */
    private val initializerCache = ConcurrentHashMap<String, ModuleInitializer>()

    private fun fromCache(indicator: String) = initializerCache[indicator]

    @Suppress("TooGenericExceptionCaught")
    private fun instantiate(indicator: String): ModuleInitializer = Class.forName(indicator).newInstance() as ModuleInitializer

    @Suppress("TooGenericExceptionCaught")
    val moduleInitializer: ModuleInitializer?
        get() = if (ModuleChecker.isModuleExists(this)) {
            try {
                // A failed instantiation, such as a class that is not a ModuleInitializer or has
                // no public no-argument constructor, is caught below and nothing is stored, so the
                // next read tries again.
                fromCache(indicatorClass) ?: instantiate(indicatorClass).also {
                    initializerCache[indicatorClass] = it
                }
            } catch (e: Exception) {
                Timber.w("Load of module $indicatorClass failed")
                e.printStackTrace()
                null
            }
        } else {
            Timber.w("Load of module $indicatorClass failed - doesn't exist")
            null
        }

    /**
     * toString() yields the constant name, so Braze logs "Braze module init failed...".
     */
    fun logModuleConfigAbsent() {
        Timber.e("%s module init failed. Module config is not provided. Check your platforms sdk config json.", toString())
    }
}
