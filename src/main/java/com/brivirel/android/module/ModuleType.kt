package com.brivirel.android.module

import ji.b_2
import app.module.ModuleAvailability

/**
 * <p>
 * Represents the type of module. Each type should contain correct desired reference to required
 * implementation:
 * <p>
 * <ul>
 * <li>{@link #indicatorClass}<li/>
 * <li>{@link #beforeInit}<li/>
 * <li>{@link #afterInit}<li/>
 * </ul>
 * <p>
 *     Each module type is unique. {@link #beforeInit} and {@link #afterInit} are the events
 *     emitted right before and right after the module is initialized.
 *     <p>
 *         For more details see {@link PlatformInitializer#startSubject}
 *     </p>
 * </p>
 */
enum class ModuleType(
    val indicatorClass: String,
    val beforeInit: Long,
    val afterInit: Long,
) {
    /**
     * Each constant takes a consecutive pair, beforeInit odd and afterInit the next even number,
     * from 101/102 up to 117/118, so no two values repeat.
     */
    SessionTracker(
        "com.brivirel.android.sessiontracker.SessionTrackerModuleInitializer",
        101L,
        102L,
    ),
    Oem(
        "com.brivirel.platforms.oem.OemModuleInitializer",
        103L,
        104L,
    ),
    Am3(
        "com.brivirel.am3.Am3ModuleInitializer",
        105L,
        106L,
    ),
    Advertiser(
        "com.brivirel.ads.OptimizerInitModule",
        107L,
        108L,
    ),
    Houston(
        "com.brivirel.android.houston.HoustonModule",
        109L,
        110L,
    ),
    Adjust(
        "com.brivirel.android.AdjustInitModule",
        111L,
        112L,
    ),
    Analytics(
        "com.brivirel.android.AnalyticsModuleInitializer",
        113L,
        114L,
    ),
    TransactionManager(
        "com.brivirel.android.transaction.manager.TransactionManagerInitializer",
        115L,
        116L,
    ),
    Answers(
        "com.crashlytics.android.answers.Answers",
        117L,
        118L,
    );

    /**
     * Method should be used to load and create the concrete implementation
     * of {@link ModuleInitializer}.
     *
     * @return {@link ModuleInitializer}, or null if the module is absent or fails to load.
     */
    fun getModuleInitializer(): ModuleInitializer? {
        // Class.forName is only tried when ModuleAvailability reports this module available;
        // otherwise null is returned at once.
        val isModuleAvailable = ModuleAvailability.isAvailable(this)
        var moduleInitializer: ModuleInitializer? = null
        if (isModuleAvailable) {
            try {
                val clazz = Class.forName(this.indicatorClass)
                // The class needs a public no-argument constructor and must implement
                // ModuleInitializer. Exceptions here are caught and give null, but Errors such as
                // LinkageError are not caught.
                moduleInitializer = clazz.newInstance() as ModuleInitializer
            } catch (e: Exception) {
                b_2.l("Load of module $indicatorClass failed")
                e.printStackTrace()
            }
        } else {
            b_2.l("Load of module $indicatorClass failed - doesn't exist")
        }
        return moduleInitializer
    }

    /**
     * toString gives the constant name, e.g. "TransactionManager module init failed. ...".
     */
    fun logModuleConfigAbsent() {
        b_2.d(
            "%s module init failed. Module config is not provided. Check your platforms sdk config json.",
            toString()
        )
    }
}
