/*
 * Saves the raw data of an external marketing action into the session context under
 * "launch_options". It does so only when the event is flagged as the session's source; every other
 * event is ignored.
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.local.SessionStorage
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.marketing.ExternalActionMarketingEvent
import com.brivirel.bigfoot.model.events.rawData
import org.json.JSONException

internal class MarketingProcessor(private val sessionStorage: SessionStorage) : SideEffectProcessor {

    @Throws(JSONException::class)
    override fun process(event: BigFootEvent) {
        if (event is ExternalActionMarketingEvent && event.isSessionSource) {
            val action = event.rawData()
            sessionStorage.setContext(mapOf(LAUNCH_OPTIONS to action))
        }
    }

    companion object {

        private const val LAUNCH_OPTIONS = "launch_options"
    }
}
