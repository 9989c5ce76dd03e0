/*
 * Mirrors each event into an Answers custom event named after its type, copying string, number and
 * boolean fields and dropping other types. Purchases then add a purchase event, and error events
 * pass their tag, message and exception to Crashlytics. The counter rises for every event.
 */
package com.privelio.itranslate.app.userevents

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.crashlytics.android.answers.PurchaseEvent
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventRecorder

import java.math.BigDecimal
import java.util.Currency

class FabricEventRecorder : EventRecorder {
    var eventCount = 0

    private val tagKey = "tag"
    private val messageKey = "message"

    override fun recordEvent(event: Event): Boolean {
        eventCount++
        val customEvent = CustomEvent(event.typeName)
        for ((key, value) in event.toMap()) {
            if (value is String) {
                // substring(0..99) keeps indices 0 through 99, so a 150-character value is sent as
                // 100 characters.
                customEvent.a(key, if (value.length > 100) value.substring(0..99) else value)
            }
            if (value is Number) {
                customEvent.a(key, value as Number)
            }
            if (value is Boolean) {
                // Booleans are sent as the strings "true" or "false".
                customEvent.a(key, (value as Boolean).toString())
            }
        }

        Answers.c().a(customEvent)

        if (event is Event.ProConversion) {
            val purchaseEvent = PurchaseEvent()
            // Currency.getInstance throws IllegalArgumentException for an unknown code; the custom
            // event has already been sent by then, but no purchase event follows.
            val currency = Currency.getInstance(event.currency)
            if (currency != null) {
                purchaseEvent.a(currency)
            }
            purchaseEvent.a(BigDecimal(event.amount))
            purchaseEvent.a(true)
            purchaseEvent.a(event.product)
            purchaseEvent.a("source", event.source)
            if (event.experiment != null) {
                purchaseEvent.a("experiment", event.experiment)
            }
            Answers.c().a(purchaseEvent)
        } else if (event is Event.Error) {
            Crashlytics.a(tagKey, event.tag)
            Crashlytics.a(messageKey, event.message)
            // The message is passed alone only when non-empty; the exception branch below runs
            // either way.
            if (event.message.length > 0) {
                Crashlytics.a(event.message)
            }
            if (event.exception != null) {
                Crashlytics.a(event.exception)
            } else {
                // With no exception on the event, a new Exception carrying its message is built so
                // one is still passed on.
                Crashlytics.a(Exception(event.message))
            }
        }

        // Returns true for every event.
        return true
    }
}
