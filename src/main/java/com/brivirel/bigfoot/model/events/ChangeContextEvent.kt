package com.brivirel.bigfoot.model.events

import com.brivirel.bigfoot.util.lowerCased

/**
 * Context helps you adjust your reports to the way you use the app. For instance, if you have two versions of UI:
 * standard and dot-matrix, which achieve the same result of changing background for the app but in a different way.
 */
class ChangeContextEvent(
    val key: String,
    val value: String
) : BigFootEvent(BigFootEventType.CHANGE_CONTEXT.lowerCased()) {

    override val type: BigFootEventType = BigFootEventType.CHANGE_CONTEXT

    init {
        // The caller's key is used directly as the bundle key. There is one pair per event.
        putNullableString(key, value)
    }

}
