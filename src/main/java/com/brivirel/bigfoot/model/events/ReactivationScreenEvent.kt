/*
 * Offer event that reports itself as the REACTIVATION_SCREEN type.
 */
package com.brivirel.bigfoot.model.events

class ReactivationScreenEvent(flow: OfferFlow) : BaseOfferEvent(flow) {

    override val type: BigFootEventType
        get() = BigFootEventType.REACTIVATION_SCREEN
}
