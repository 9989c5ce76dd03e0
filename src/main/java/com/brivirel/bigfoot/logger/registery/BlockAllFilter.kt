/*
 * Rejects every property key, muting all properties for a flavor.
 */
package com.brivirel.bigfoot.logger.registery

class BlockAllFilter : IRegisteryFilter {

    override fun filter(param: String): Boolean {
        return false
    }

}
