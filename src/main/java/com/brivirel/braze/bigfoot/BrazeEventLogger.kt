/*
 * Sends BigFoot events and user properties to Braze under the "BRAZE" registry flavor. Each
 * event's third-party params are copied into a JSON object, which is logged under the event's
 * unique name. Property keys matched by BrazeDefaultPropertiesFilter are set only when their value
 * changed, and all other keys are set unconditionally.
 */
package com.brivirel.braze.bigfoot

import com.brivirel.bigfoot.logger.registery.RegisteryAppEventLogger
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.thirdPartyParams
import com.brivirel.braze.PlatformsBraze

import org.json.JSONObject

class BrazeEventLogger : RegisteryAppEventLogger() {

    private val propertiesFilter = BrazeDefaultPropertiesFilter()

    companion object {
        const val BRAZE_REGISTRY_FLAVOR = "BRAZE"
    }

    override fun provideRegisteryFlavor() = BRAZE_REGISTRY_FLAVOR

    override fun event(event: BigFootEvent) {
        val bundle = event.thirdPartyParams()

        val eventJson = JSONObject()
        // Values are read with getString, so the JSON holds string values under the bundle's keys.
        bundle.keySet().forEach {
            eventJson.put(it, bundle.getString(it))
        }

        PlatformsBraze.event(event.getUniqueName(), eventJson)
    }

    override fun setProperty(key: String, value: Any) {
        if (propertiesFilter.filter(key))
            PlatformsBraze.setUserPropertyIfChanged(key, value)
        else
            PlatformsBraze.setUserProperty(key, value)
    }
}
