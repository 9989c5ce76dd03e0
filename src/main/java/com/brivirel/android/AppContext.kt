/*
 * Holds the process Application, set once by init; get throws if init has not run, because app is
 * lateinit.
 */
package com.brivirel.android

import android.app.Application

object AppContext {
    lateinit var app: Application

    fun get(): Application {
        return app
    }

    @Synchronized
    fun init(app: Application) {
        if (!isInitialized()) {
            this.app = app
        }
    }

    fun isInitialized(): Boolean {
        return ::app.isInitialized
    }
}
