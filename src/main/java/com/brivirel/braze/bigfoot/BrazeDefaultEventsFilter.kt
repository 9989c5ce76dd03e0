/*
 * Decides which BigFoot events pass: the onboarding, purchase and offer-screen event types, plus
 * any EmailProvidedEvent whatever its type.
 */
package com.brivirel.braze.bigfoot

import com.brivirel.bigfoot.logger.registery.IEventRegisteryFilter
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.model.events.email.EmailProvidedEvent

class BrazeDefaultEventsFilter : IEventRegisteryFilter {

    override fun filter(param: BigFootEvent): Boolean {
        // The instance check comes last, so it admits email events that no type comparison
        // matched.
        return param.type == BigFootEventType.ONBOARDING ||
            param.type == BigFootEventType.PURCHASE ||
            param.type == BigFootEventType.OFFER_SCREEN ||
            param is EmailProvidedEvent
    }
}
