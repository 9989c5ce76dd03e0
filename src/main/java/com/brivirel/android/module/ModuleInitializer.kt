package com.brivirel.android.module

import android.app.Application
import com.brivirel.android.config.Config

/**
 * ModuleInitializer providing interface for all modules.
 */
interface ModuleInitializer {

    /**
     * Initialize module with configuration.
     *
     * @param app application context.
     * @param configDto configuration DTO should be passed.
     */
    fun initModule(app: Application, configDto: Config)
}
