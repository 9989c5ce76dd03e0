/*
 * Chooses the processor for events in an offer series: both screen types share one processor,
 * purchase and billing get their own, and other types return null.
 */
package com.brivirel.bigfoot.model.series

import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.session.SideEffectProcessor

internal fun createOfferProcessor(type: BigFootEventType, series: Series): SideEffectProcessor? {
    return when (type) {
        BigFootEventType.OFFER_SCREEN -> OfferSeriesEffectProcessor(series)
        BigFootEventType.REACTIVATION_SCREEN -> OfferSeriesEffectProcessor(series)
        BigFootEventType.PURCHASE -> PurchaseSeriesEffectProcessor(series)
        BigFootEventType.BILLING -> ValidationSeriesEffectProcessor(series)
        else -> null
    }
}
