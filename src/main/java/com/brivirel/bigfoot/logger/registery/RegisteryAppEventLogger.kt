/*
 * Base class for loggers whose events and properties BigFootLoggerHolder filters using the flavor
 * string returned here.
 */
package com.brivirel.bigfoot.logger.registery

import com.brivirel.bigfoot.logger.BigFootLogger

abstract class RegisteryAppEventLogger : BigFootLogger {

    open val checkPropertyUpdate: Boolean = false

    abstract fun provideRegisteryFlavor(): String

    override fun setContextProperty(key: String, value: String) {
        super.setContextProperty(key, value)
    }
}
