package com.brivirel.bigfoot.model.events.marketing

/**
 * Passed to each marketing event to specify its system
 */
sealed class MarketingSystem(val name: String) {

    object AppMessages4 : MarketingSystem("am4")

    /**
     * With no argument the name is "custom", and passing "am4" would match AppMessages4.
     */
    class Custom(system: String = "custom") : MarketingSystem(system)
}
