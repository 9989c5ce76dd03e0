/*
 * Named sources for ExternalActionMarketingEvent; that event stores the name under "source".
 */
package com.brivirel.bigfoot.model.events.marketing

/**
 * Use in ExternalActionMarketingEvent
 */
sealed class SessionSource(val name: String) {

    object Push : SessionSource("push")

    object Local : SessionSource("local")

    class Custom(source: String = "custom") : SessionSource(source)
}
