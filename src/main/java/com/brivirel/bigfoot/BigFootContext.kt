/*
 * Holds the Application for the process; only the first init stores it, and get() before init
 * throws.
 */
package com.brivirel.bigfoot

import android.app.Application

object BigFootContext {

    lateinit var app: Application

    val isInitialized: Boolean
        get() = this::app.isInitialized


    fun get(): Application = app

    @Synchronized
    fun init(app: Application) {
        if (!isInitialized) {
            BigFootContext.app = app
        }
    }
}
