package com.brivirel.bigfoot.model.events

/**
 * Sealed class hierarchy for [BaseOfferEvent] starts and [BaseOfferEvent] end.
 * @param flowName: Flow name.
 */
sealed class OfferFlow(
    private val flowName: String
) {

    /**
     * Offer shown.
     * @param screenId: Id of current screen.
     * @param marketingContext: Any other data.
     */
    data class Shown(
        val screenId: String,
        val marketingContext: Map<String, String>
    ) : OfferFlow("shown")

    /**
     * Closed Offer.
     * @param screenId: Id of current screen.
     */
    data class Closed(
        val screenId: String
    ) : OfferFlow("closed")

    /**
     * Exposes the fixed flow name for use as an event name: "shown" for Shown and "closed" for
     * Closed.
     */
    val name: String
        get() = flowName

}
