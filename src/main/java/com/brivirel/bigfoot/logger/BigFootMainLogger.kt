/*
 * Forwards every call to BigFootSessionManager; BigFootLoggerHolder adds this logger at
 * construction.
 */
package com.brivirel.bigfoot.logger

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.session.BigFootSessionManager

/**
 * should always be first in [BigFootLogger] sequence
 */
class BigFootMainLogger : BigFootLogger {

    override fun event(event: BigFootEvent) {
        // Events reach the session manager unfiltered, because BigFootLoggerHolder never gates
        // this logger.
        BigFootSessionManager.event(event)
    }

    override fun setContextProperty(key: String, value: String) {
        BigFootSessionManager.setContext(key, value)
    }

    override fun setProperty(key: String, value: Any) {
        BigFootSessionManager.setProperty(key, value)
    }
}
