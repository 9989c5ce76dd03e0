/*
 * Routes collected events to per-type processors that update session properties and context in
 * storage. The list variant runs each event through the single-event variant inside the execution
 * bus, in list order. The single-event variant looks up a processor by event type and logs any
 * exception instead of rethrowing it.
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.local.SessionStorage
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.util.BigFootLog
import com.brivirel.bigfoot.util.ExecutionBus

/**
 * Handles some events side effects after their collecting.
 * For example updates properties or context of current session after [BigFootEventType.CHANGE_PROPERTY] event.
 */
internal class EventSideEffectHandler(sessionStorage: SessionStorage) {

    private val executionBus = ExecutionBus()

    /**
     * Event types without an entry have no side effect. SESSION and CHANGE_CONTEXT get the same
     * behaviour through separate ContextProcessor instances.
     */
    private val processors: Map<BigFootEventType, SideEffectProcessor> = mapOf(
        BigFootEventType.SESSION to ContextProcessor(sessionStorage),
        BigFootEventType.CHANGE_PROPERTY to PropertyProcessor(sessionStorage),
        BigFootEventType.CHANGE_CONTEXT to ContextProcessor(sessionStorage),
        BigFootEventType.EXPERIMENT to ExperimentProcessor(sessionStorage),
        BigFootEventType.PURCHASE to PurchaseProcessor(sessionStorage),
        BigFootEventType.BILLING to BillingValidationProcessor(sessionStorage),
        BigFootEventType.ATTRIBUTION to AttributionProcessor(sessionStorage),
        BigFootEventType.GDPR_CONSENT to GdprConsentChangedProcessor(sessionStorage),
        BigFootEventType.PERMISSION to PermissionProcessor(sessionStorage),
        BigFootEventType.MARKETING to MarketingProcessor(sessionStorage),
        BigFootEventType.AUTH to AuthProcessor(sessionStorage),
    )

    suspend fun process(events: List<BigFootEvent>) {
        executionBus.execute {
            events.forEach(::process)
        }
    }

    fun process(event: BigFootEvent) {
        // Catching here means one failing event, such as one throwing a JSONException, does not
        // stop the later events in the same list.
        try {
            processors[event.type]?.process(event)
        } catch (e: Exception) {
            BigFootLog.e("Event side effect processing error", e)
        }
    }
}
