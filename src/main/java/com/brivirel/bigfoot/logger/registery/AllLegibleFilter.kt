/*
 * Accepts every property key; this is the registry default for flavors with no filter.
 */
package com.brivirel.bigfoot.logger.registery

class AllLegibleFilter : IRegisteryFilter {

    override fun filter(param: String): Boolean {
        return true
    }

}
