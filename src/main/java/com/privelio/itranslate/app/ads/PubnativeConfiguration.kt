package com.privelio.itranslate.app.ads

import net.pubnative.sdk.core.Pubnative
import net.pubnative.sdk.core.request.PNRequest

/**
 * Class for building the minimum configuration we need to send to the ads sdk
 * so that we can decrement the complexity of the building request.
 *
 * This value will be set when initializing the [PubnativeCustomEvent] objects
 *
 * @constructor Stores the given app token and placement and disables the Pubnative SDK test mode
 */
internal class PubnativeConfiguration(val appToken: String, val adPlacement: String) {
    /**
     * A getter, so every read builds a new request; hold the returned object rather than reading
     * this twice.
     */
    val defaultRequest: PNRequest
        get() {
            val request = PNRequest()

            // caches resources for the new-returned ad request
            request.setCacheResources(true)

            return request
        }

    /**
     * Runs on every construction, so each new configuration switches test mode off for the whole
     * SDK again.
     */
    init {
        // Test mode is always off
        Pubnative.setTestMode(false)
    }
}
