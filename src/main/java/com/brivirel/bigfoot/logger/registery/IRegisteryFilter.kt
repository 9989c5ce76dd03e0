/*
 * Decides whether a property key passes; true means it is delivered.
 */
package com.brivirel.bigfoot.logger.registery

interface IRegisteryFilter {

    fun filter(param: String): Boolean
}
