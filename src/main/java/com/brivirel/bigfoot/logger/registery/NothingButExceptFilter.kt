/*
 * Allow-list property filter: it passes only the keys given to the constructor, matched exactly.
 */
package com.brivirel.bigfoot.logger.registery

import kotlin.collections.addAll

class NothingButExceptFilter(vararg exceptions: String) : IRegisteryFilter {

    private val exceptionSet = HashSet<String>()

    init {
        exceptionSet.addAll(exceptions)
    }

    override fun filter(param: String): Boolean {
        // With no exceptions given, every key is blocked.
        return exceptionSet.contains(param)
    }

}
