/*
 * Logs onboarding start and finish events, appending each one to the caller's series before
 * logging it through BigFoot. Unlike the billing helpers, series is required here.
 */
package com.brivirel.bigfoot

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.OnboardingEvent
import com.brivirel.bigfoot.model.events.OnboardingFlow
import com.brivirel.bigfoot.model.events.withSource
import com.brivirel.bigfoot.model.series.Series

object BigFootOnboardingSeries {

    /**
     * The series receives the event without the source tag; only what is logged goes through
     * withSource.
     */
    private fun appendAndLog(series: Series?, event: BigFootEvent, source: String?) {
        series?.append(event)
        BigFoot.logEvent(event.withSource(source))
    }

    fun onboardingFinished(
        onboardingName: String,
        screenId: String,
        series: Series,
        customFields: Map<String, String> = emptyMap(),
        flowSource: String? = null,
        source: String? = null
    ) {
        // flowSource is stored inside the flow itself, while source is applied to the logged
        // event, so the two can differ. customFields sit on the event, not the flow.
        appendAndLog(series,
            OnboardingEvent(
                OnboardingFlow.Finished(
                    onboardingName = onboardingName,
                    screenId = screenId,
                    source = flowSource
                ),
                customFields = customFields
            ),
            source
        )
    }

    fun onboardingStarted(
        onboardingName: String,
        screenId: String,
        series: Series,
        customFields: Map<String, String> = emptyMap(),
        flowSource: String? = null,
        source: String? = null
    ) {
        // Same fields as onboardingFinished, with an OnboardingFlow.Started payload.
        appendAndLog(series,
            OnboardingEvent(
                OnboardingFlow.Started(
                    onboardingName = onboardingName,
                    screenId = screenId,
                    source = flowSource
                ),
                customFields = customFields
            ),
            source
        )
    }
}
