package com.brivirel.android.ext

import android.app.Application

interface WebModuleApi {

    /**
     * Restarts the web module.
     */
    fun restart(application: Application)
}
