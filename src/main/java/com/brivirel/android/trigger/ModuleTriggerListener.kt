/*
 * Receives a URL trigger and its string parameters, called synchronously by
 * InternalTriggerManager.
 */
package com.brivirel.android.trigger

interface ModuleTriggerListener {
    fun trigger(url: String, params: Map<String, String>)
}
