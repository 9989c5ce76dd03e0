/*
 * Sink for events and properties; context properties are ignored unless overridden.
 */
package com.brivirel.bigfoot.logger

import com.brivirel.bigfoot.model.events.BigFootEvent

interface BigFootLogger {

    fun event(event: BigFootEvent)

    fun setProperty(key: String, value: Any)

    fun setContextProperty(key: String, value: String) {}

}
