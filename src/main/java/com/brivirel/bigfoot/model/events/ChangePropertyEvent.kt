package com.brivirel.bigfoot.model.events

import com.brivirel.bigfoot.util.lowerCased
import com.brivirel.bigfoot.util.raw

/**
 * Properties are used as segmentation dimensions by which analytic reports count. You can use just Firebase markers
 * or AppsFlyer attributes or findsomething which makes sense for the app.
 */
class ChangePropertyEvent(
    val key: String,
    val value: Any
) : BigFootEvent(BigFootEventType.CHANGE_PROPERTY.lowerCased()) {

    override val type: BigFootEventType = BigFootEventType.CHANGE_PROPERTY

    init {
        // Any value is converted via raw. If that gives null, no key is stored.
        putNullableString(
            key, value.raw()
        )
    }

}
