/*
 * Keeps one event filter and one property filter per flavor in plain HashMaps. Flavors without an
 * entry fall back to filters that accept everything. Setting a filter replaces the previous one
 * for that flavor.
 */
package com.brivirel.bigfoot.logger.registery

import com.brivirel.bigfoot.model.events.BigFootEvent
import java.util.HashMap

class PlatformsAnalyticsEventRegistery : EventRegistery {

    private val eventFilters = HashMap<String, IEventRegisteryFilter>()
    private val propertyFilters = HashMap<String, IRegisteryFilter>()
    private val defaultPropertyFilter: IRegisteryFilter = AllLegibleFilter()
    private val defaultEventFilter: IEventRegisteryFilter = AllLegibleEventFilter()

    override fun isEventEligible(flavor: String, event: BigFootEvent): Boolean {
        // A flavor with no entry uses the default, so an unregistered flavor receives every event.
        return eventFilters[flavor]?.filter(event) ?: defaultEventFilter.filter(event)
    }

    override fun isPropertyEligible(flavor: String, propertyKey: String): Boolean {
        // For example, a flavor set to NothingButExceptFilter("a") passes "a" and rejects "b".
        return (propertyFilters[flavor] ?: defaultPropertyFilter).filter(propertyKey)
    }

    override fun setEventFilter(flavor: String, filter: IEventRegisteryFilter) {
        eventFilters[flavor] = filter
    }

    override fun setPropertyFilter(flavour: String, filter: IRegisteryFilter) {
        propertyFilters[flavour] = filter
    }

}
