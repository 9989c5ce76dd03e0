/*
 * Contract for handling a side effect of one event.
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.model.events.BigFootEvent
import org.json.JSONException

interface SideEffectProcessor {

    /**
     * Implementations may throw JSONException.
     */
    @Throws(JSONException::class)
    fun process(event: BigFootEvent)

}
