/*
 * Receives each event in BigFootLoggerHolder before any logger does.
 */
package com.brivirel.bigfoot.logger

import com.brivirel.bigfoot.model.events.BigFootEvent

interface BigFootEventInterceptor {
    fun intercept(event: BigFootEvent)
}
