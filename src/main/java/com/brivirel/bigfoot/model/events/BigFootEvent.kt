/*
 * Base for typed analytics events. Each instance records its creation time, a mutable set of
 * series and an optional source, and prefixes its unique name based on its type unless the type is
 * CUSTOM.
 */
package com.brivirel.bigfoot.model.events

import com.brivirel.bigfoot.model.series.Series
import com.brivirel.bigfoot.util.lowerCased
import java.util.Date

/**
 * Use this event to track actions triggered by user.
 */
abstract class BigFootEvent(name: String) : AppEvent(name, null) {

    open val type: BigFootEventType = BigFootEventType.CUSTOM

    val date: Date = Date()

    val series: MutableSet<Series> = mutableSetOf()

    private var forceUpdateFlag: Boolean = false

    var eventSource: String? = null

    open val forceUpdate: Boolean
        get() = forceUpdateFlag

    /**
     * Return name of event with prefix. For custom use name.
     */
    override fun getUniqueName(): String {
        // Custom events keep the bare name. Other types become "bf_", the lowerCased type, "_" and
        // the name, so an AttributionEvent yields "bf_", its lowerCased type and "_set".
        if (type == BigFootEventType.CUSTOM) {
            return name
        } else {
            return "bf_${type.lowerCased()}_${name}"
        }
    }

    override fun toString(): String {
        return "BigFootEvent{" +
                "name='$name" +
                "', type='$type" +
                "', data=$data" +
                "}"
    }

}
