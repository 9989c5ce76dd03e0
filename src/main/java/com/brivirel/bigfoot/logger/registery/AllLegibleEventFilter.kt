/*
 * Accepts every event; this is the registry default when a flavor has no filter.
 */
package com.brivirel.bigfoot.logger.registery

import com.brivirel.bigfoot.model.events.BigFootEvent

class AllLegibleEventFilter : IEventRegisteryFilter {

    override fun filter(param: BigFootEvent): Boolean {
        return true
    }

}
