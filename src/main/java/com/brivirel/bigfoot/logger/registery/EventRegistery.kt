/*
 * Maps a flavor name to filters that decide which events and property keys that flavor's logger
 * receives.
 */
package com.brivirel.bigfoot.logger.registery

import com.brivirel.bigfoot.model.events.BigFootEvent

interface EventRegistery {

    fun setEventFilter(flavor: String, filter: IEventRegisteryFilter)

    fun isEventEligible(flavor: String, event: BigFootEvent): Boolean

    fun setPropertyFilter(flavour: String, filter: IRegisteryFilter)

    fun isPropertyEligible(flavor: String, propertyKey: String): Boolean
}
