/*
 * Maps an event type to the ads processor: only ADS gets one, and every other type yields null,
 * which the handler then ignores.
 */
package com.brivirel.bigfoot.model.series

import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.session.SideEffectProcessor

internal fun createAdsProcessor(type: BigFootEventType, series: Series): SideEffectProcessor? {
    return when (type) {
        BigFootEventType.ADS -> AdsSeriesSideEffectProcessor(series)
        else -> null
    }
}
