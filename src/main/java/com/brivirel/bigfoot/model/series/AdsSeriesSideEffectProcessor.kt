/*
 * Folds ad events into the owning series' params, one key per fact, so each later event overwrites
 * the earlier value under the same key. The shared keys (ad type, mediation, ad unit and marketing
 * context) are refreshed on every AdsEvent. Each lifecycle stage then records its timestamp under
 * its own event-type name, so a request, an impression and a close end up side by side.
 * Impression-level revenue events are checked separately and stored as a JSON string under the
 * event's name.
 */
package com.brivirel.bigfoot.model.series

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.ad.AdEventType
import com.brivirel.bigfoot.model.events.ad.AdIlrdEvent
import com.brivirel.bigfoot.model.events.ad.AdsEvent
import com.brivirel.bigfoot.session.SideEffectProcessor
import com.brivirel.bigfoot.util.asJson
import com.brivirel.bigfoot.util.format
import com.brivirel.bigfoot.util.lowerCased
import com.brivirel.bigfoot.util.prepareMarketingContext
import com.brivirel.bigfoot.util.putSafe
import org.json.JSONObject

internal class AdsSeriesSideEffectProcessor(
    private val series: Series
) : SideEffectProcessor {

    override fun process(event: BigFootEvent) {

        if (event is AdsEvent) {
            series.params.put(AD_TYPE, event.adType.lowerCased())
            series.params.put(MEDIATION, event.mediation)
            series.params.put(AD_UNIT, event.adUnit)
            // Marketing context is written only when it is present and the prepared map is
            // non-empty; otherwise the previously stored context stays.
            event.marketingContext?.let { mContext ->
                mContext.prepareMarketingContext()?.takeIf { it.isNotEmpty() }?.let { map ->
                    series.params.put(MARKETING_CONTEXT, map.asJson())
                }
            }

            when (val adEventType = event.eventType) {
                is AdEventType.Request -> series.params.put(adEventType.name, event.date.format())
                is AdEventType.Impression -> {
                    // Network is recorded only at impression time, so it stays absent until an
                    // impression arrives.
                    series.params.put(NETWORK, adEventType.network)
                    series.params.put(adEventType.name, event.date.format())
                }
                is AdEventType.Click -> series.params.put(adEventType.name, event.date.format())
                is AdEventType.Close -> series.params.put(adEventType.name, event.date.format())

                is AdEventType.Error -> {
                    // Error details are stored as a serialized JSON string, not a nested object,
                    // so readers must parse the value.
                    series.params.put(adEventType.name, JSONObject().apply {
                        putSafe("code", adEventType.info.code)
                        putSafe("info", adEventType.info.info)
                        putSafe("timestamp", event.date.format())
                    }.toString())
                }
            }
        }

        if (event is AdIlrdEvent) {
            JSONObject().apply {
                putSafe("payload", event.payload)
                putSafe("timestamp", event.date.format())
            }.also { json ->
                series.params.put(event.name, json.toString())
            }
        }
    }

    companion object {
        private const val AD_TYPE = "ad_type"
        private const val MEDIATION = "mediation"
        private const val AD_UNIT = "ad_unit"
        private const val MARKETING_CONTEXT = "marketing_context"
        private const val NETWORK = "network"
    }
}
