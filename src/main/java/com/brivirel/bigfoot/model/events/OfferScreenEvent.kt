package com.brivirel.bigfoot.model.events

/**
 * Offer Screen event.
 *
 * @param flow: Offer flow.
 */
class OfferScreenEvent(flow: OfferFlow) : BaseOfferEvent(flow) {

    /**
     * Fixed for this class: every offer screen event reports OFFER_SCREEN, whatever the flow.
     */
    private val eventType = BigFootEventType.OFFER_SCREEN
    override val type: BigFootEventType
        get() = eventType

}
