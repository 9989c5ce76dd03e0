/*
 * Answers, once per module, whether its indicator class can be loaded, and keeps the result in an
 * EnumMap.
 */
package com.brivirel.android.module

import timber.log.Timber
import java.util.EnumMap

internal object ModuleChecker {
    private val existenceCache = EnumMap<Module, Boolean>(Module::class.java)

    private fun isIndicatorClassPresent(module: Module): Boolean {
        return try {
            Class.forName(module.indicatorClass)
            true
        } catch (e: Exception) {
            Timber.d(e)
            false
        }
    }

    /**
     * Synchronized because EnumMap is not thread-safe; false results are cached too, so each
     * module's class is looked up only once.
     */
    @Synchronized
    fun isModuleExists(module: Module): Boolean {
        var exists = existenceCache[module]
        if (exists == null) {
            exists = isIndicatorClassPresent(module)
            existenceCache[module] = exists
        }
        return exists
    }
}
