/*
 * Wraps a SessionFlow as an event named after the flow and always flagged to force an update. Only
 * a Start flow adds fields: connectivity, the lowercased launch type and merged options.
 */
package com.brivirel.bigfoot.model.events

import com.brivirel.bigfoot.util.lowerCased
import com.brivirel.bigfoot.util.raw

class SessionEvent(val flow: SessionFlow) : BigFootEvent(flow.name) {

    override val forceUpdate: Boolean = true

    override val type: BigFootEventType
        get() = BigFootEventType.SESSION

    init {
        if (flow is SessionFlow.Start) {
            putNullableString("has_internet_connection", flow.internetEnabled.toString())
            putNullableString("type", flow.launchOptions.type.lowerCased())
            // Copies into a new map so that url can be added without changing
            // launchOptions.options. The entry is left out when both are empty.
            val options: MutableMap<String, Any?> = mutableMapOf()
            options.putAll(flow.launchOptions.options)
            if (flow.launchOptions.url != null) {
                options["url"] = flow.launchOptions.url
            }
            if (options.isNotEmpty()) {
                putNullableString("options", options.raw())
            }
        }
    }

    companion object
}
