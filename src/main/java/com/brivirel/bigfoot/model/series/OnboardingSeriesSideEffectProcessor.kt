/*
 * Records an onboarding series' start details and end date into series params. Started writes the
 * name, screen id and source. Finished adds only end_date, so the start fields from an earlier
 * event stay in place.
 */
package com.brivirel.bigfoot.model.series

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.OnboardingEvent
import com.brivirel.bigfoot.model.events.OnboardingFlow
import com.brivirel.bigfoot.session.SideEffectProcessor
import com.brivirel.bigfoot.util.format

internal class OnboardingSeriesSideEffectProcessor(
    private val series: Series
) : SideEffectProcessor {

    override fun process(event: BigFootEvent) {
        if (event !is OnboardingEvent) return

        // A second Started overwrites all three start fields, and no start date is kept; only the
        // finish date is recorded.
        when (val flow = event.flow) {
            is OnboardingFlow.Started -> {
                series.params.put(ONBOARDING_NAME, flow.onboardingName)
                series.params.put(SCREEN_ID, flow.screenId)
                series.params.put(SOURCE, flow.source)
            }
            is OnboardingFlow.Finished -> {
                series.params.put(END_DATE, event.date.format())
            }
        }
    }

    companion object {
        private const val ONBOARDING_NAME = "onboarding_name"
        private const val SCREEN_ID = "screen_id"
        private const val SOURCE = "source"
        private const val END_DATE = "end_date"
    }
}
