/*
 * Routes each event to a processor chosen by series type and event type, creating a new one per
 * call, so all state lives in the series params. Calls are serialized per handler, and any
 * exception is logged instead of being thrown to append.
 */
package com.brivirel.bigfoot.model.series

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.session.SideEffectProcessor
import com.brivirel.bigfoot.util.BigFootLog

internal class SeriesSideEffectHandler(
    val series: Series
) {

    @Synchronized
    fun process(event: BigFootEvent) {
        try {
            val processor: SideEffectProcessor? = when (series.type) {
                SeriesType.OFFER -> createOfferProcessor(event.type, series)
                SeriesType.ONBOARDING -> createOnboardingProcessor(event.type, series)
                SeriesType.ADS -> createAdsProcessor(event.type, series)
                else -> null
            }
            processor?.process(event)
        } catch (e: Exception) {
            BigFootLog.e("Event series side effect processing error", e)
        }
    }
}
