package com.cynolor.translationappkit.tracking

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.cynolor.appkit.trackingevents.screen.AdjustEventSource
import com.cynolor.subscriptionkit.source.events.AccountCreatedEvent
import com.cynolor.subscriptionkit.source.events.PurchaseFlowEvent
import com.cynolor.subscriptionkit.source.events.StorePurchaseEvent
import javax.inject.Inject
import timber.itranslate.TimberEvent
import timber.itranslate.TimberLogger

/**
 * Sends the store's Adjust events: the primary one for a purchase, the secondary one for a store
 * purchase and the tertiary one for a created account. Log lines, properties and other events are
 * not sent; a build without an event set, or a slot without an event, sends nothing.
 */
class AdjustTracker @Inject constructor(
    private val eventSource: AdjustEventSource?
) : TimberLogger.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {}

    override fun logTagged(tag: String, message: String?) {}

    override fun logEvent(event: TimberEvent) {
        val adjustEvent: AdjustEvent? = when (event) {
            is PurchaseFlowEvent -> eventSource?.primaryEvent
            is StorePurchaseEvent -> eventSource?.secondaryEvent
            is AccountCreatedEvent -> eventSource?.tertiaryEvent
            else -> null
        }
        adjustEvent?.let { Adjust.trackEvent(it) }
    }
}
