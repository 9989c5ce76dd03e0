package com.privelio.itranslate.app.dormevan

import com.brivirel.ads.advertiser.AnalyticsTracker
import com.dormevan.pico.PicoConfigHolder
import com.dormevan.pico.ext.trackAdRevenue
import com.google.gson.JsonParser

/**
 * Hands the ad revenue that the ad optimizer reports on to Pico as an AdsRevenue event.
 */
class AdRevenueTracker(private val pico: PicoConfigHolder) {

    /** Makes the optimizer's AnalyticsTracker call [trackRevenue] for every paid ad. */
    fun registerRevenueListener() {
        AnalyticsTracker.getInstance().setRevenueListener(AdsRevenueListener(this))
    }

    companion object {
        /**
         * [payload] is the revenue JSON the optimizer's ads write (ApplovinRevenueFormatter); AppLovin
         * reports revenue in US dollars. [series] is the id of the ad request the revenue belongs to.
         */
        @JvmStatic
        fun trackRevenue(tracker: AdRevenueTracker, payload: String, series: Any?) {
            val json = JsonParser.parseString(payload).asJsonObject
            fun text(key: String): String? = json.get(key)?.takeUnless { it.isJsonNull }?.asString
            tracker.pico.trackAdRevenue(
                type = text("ad_format") ?: "",
                location = text("placement") ?: "",
                responseId = series?.toString(),
                unitId = text("ad_unit_id") ?: "",
                mediator = text("mediation") ?: "",
                network = text("network_name"),
                currencyCode = "USD",
                value = json.get("revenue").asFloat,
            )
        }
    }
}
