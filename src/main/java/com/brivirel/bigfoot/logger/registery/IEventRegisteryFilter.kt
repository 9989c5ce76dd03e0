/*
 * Decides whether an event passes; true means it is delivered.
 */
package com.brivirel.bigfoot.logger.registery

import com.brivirel.bigfoot.model.events.BigFootEvent

interface IEventRegisteryFilter {

    fun filter(param: BigFootEvent): Boolean
}
