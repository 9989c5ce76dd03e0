/*
 * Implements PlatformsAnalytics with every tracking method left empty. Requests, impressions,
 * clicks, closes, revenue payloads and errors passed in are accepted and dropped with no side
 * effects.
 */
package com.brivirel.ads.analytics

import com.brivirel.ads.advertiser.AdType
import com.brivirel.ads.advertiser.analytics.PlatformsAnalytics

class PlatformsAnalyticsImpl : PlatformsAnalytics {

    private val sdkIdentifier = "com.brivirel.ads.advertiser.base:5.0.0"

    /**
     * The ad unit, type, series and context arguments are never read.
     */
    override fun trackRequest(adUnit: String, type: AdType, series: Any, context: Map<String, Any>?) {
    }

    override fun trackImpression(network: String, adUnit: String, type: AdType, series: Any,
                                 context: Map<String, Any?>?) {
    }

    override fun trackClick(
        network: String,
        adUnit: String,
        type: AdType,
        series: Any,
        context: Map<String, Any?>?
    ) {
    }

    override fun trackClose(
        network: String,
        adUnit: String,
        type: AdType,
        series: Any,
        context: Map<String, Any?>?
    ) {
    }

    override fun trackIlrd(payload: String, series: Any) {
    }

    override fun trackError(adUnit: String, code: Int, description: String, type: AdType, series: Any,
                            context: Map<String, Any?>?) {
    }
}
