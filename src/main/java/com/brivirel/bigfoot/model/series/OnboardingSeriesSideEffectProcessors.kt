/*
 * Gives ONBOARDING events their processor; any other event type yields null, so the handler skips
 * it.
 */
package com.brivirel.bigfoot.model.series

import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.session.SideEffectProcessor

internal fun createOnboardingProcessor(type: BigFootEventType, series: Series): SideEffectProcessor? {
    return when (type) {
        BigFootEventType.ONBOARDING -> OnboardingSeriesSideEffectProcessor(series)
        else -> null
    }
}
