/*
 * Sends events to a Facebook AppEventsLogger, rejecting error events with false before they are
 * counted. String, number and boolean fields are copied into a Bundle, numbers as doubles and
 * booleans as 1 or 0, and that Bundle goes with purchase, tap, impression and fallback events.
 * Translations build their own Bundle instead. Names widen from generic to specific, so one event
 * can produce several log calls.
 */
package com.privelio.itranslate.app.userevents

import android.os.Bundle

import com.facebook.appevents.AppEventsLogger
import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventRecorder
import com.privelio.itranslate.app.utils.Util

import java.math.BigDecimal
import java.util.Currency

class FacebookEventRecorder(private val logger: AppEventsLogger) : EventRecorder {
    /**
     * Counts only events that pass the error check.
     */
    var eventCount = 0

    override fun record(event: Event): Boolean {
        // We do not log any errors
        if (event is Event.Error) {
            return false
        }

        eventCount++

        // Filter out non primitive values of Event
        val filteredMap = Bundle()
        for ((key, value) in event.toMap()) {
            if (value is String) {
                filteredMap.putString(key, value)
            }
            if (value is Number) {
                val double = value.toDouble()
                filteredMap.putDouble(key, double)
            }
            if (value is Boolean) {
                // Booleans become 1 or 0 ints, as does the root flag below.
                val boolean = booleanToInt(value as Boolean)
                filteredMap.putInt(key, boolean)
            }
        }

        if (event is Event.ProConversion) {
            // The root flag goes into the shared Bundle before logPurchase, so the purchase and
            // all three buy events carry it.
            filteredMap.putInt("root", booleanToInt(Util.isDeviceRooted()))
            // Currency.getInstance throws IllegalArgumentException for an unknown code, which
            // escapes record before any buy event is logged.
            logger.logPurchase(BigDecimal(event.amount), Currency.getInstance(event.currency), filteredMap)

            // The source goes through ConversionSource.toTrackingCode while the product is used as
            // it stands, giving names such as "buy <code> <product>".
            val conversionSourceString = ConversionSource.toTrackingCode(event.source)
            val productIdentifierString = event.product

            logger.logEvent("buy", filteredMap)
            logger.logEvent("buy $conversionSourceString", filteredMap)
            logger.logEvent("buy $conversionSourceString $productIdentifierString", filteredMap)
        } else if (event is Event.Tap) {
            var eventName = "tap"
            // Empty screen or button parts are skipped; each experiment variant then extends the
            // name and is logged again, e.g. "tap home go a", then "tap home go a b".
            eventName += if (event.screen.length > 0) " ${event.screen}" else ""
            eventName += if (event.button.length > 0) " ${event.button}" else ""
            logger.logEvent(eventName, filteredMap)
            if (event.experiment != null) {
                val variants = event.experiment?.split(" ").orEmpty()
                for (variant in variants) {
                    eventName += " $variant"
                    logger.logEvent(eventName, filteredMap)
                }
            }
        } else if (event is Event.Impression) {
            var eventName = "view"
            // The bare "view" is logged before the impression is appended.
            logger.logEvent(eventName, filteredMap)

            eventName += if (event.impression.length > 0) " ${event.impression}" else ""
            logger.logEvent(eventName, filteredMap)

            if (event.experiment != null) {
                val variants = event.experiment?.split(" ").orEmpty()
                for (variant in variants) {
                    eventName += " $variant"
                    logger.logEvent(eventName, filteredMap)
                }
            }
        } else if (event is Event.Translation) {
            var result: String
            // A fresh Bundle is used, so the fields copied from event.toMap() are not sent with
            // translations, and language values go out unnormalized.
            val bundle2 = Bundle()
            bundle2.putString("from", event.source.value)
            bundle2.putString("to", event.target.value)
            bundle2.putInt("online", booleanToInt(event.online))
            bundle2.putInt("root", booleanToInt(Util.isDeviceRooted()))
            // Errors carry no timing; success always has the time range and adds exactTime as a
            // Long only when time is non-null.
            if (event.error != null) {
                result = "error"
                bundle2.putString("error", event.error)
            } else {
                result = "success"
                bundle2.putString("time", event.timeRange)
                event.time?.let { bundle2.putLong("exactTime", it) }
            }
            if (event.translationSource != null) {
                bundle2.putString("translationsource", event.translationSource)
            }

            logger.logEvent("translation", bundle2)
            logger.logEvent("translation $result", bundle2)
        } else {
            // Any other non-error subtype is logged under its typeName with the copied fields.
            logger.logEvent(event.typeName, filteredMap)
        }
        return true
    }

    private fun booleanToInt(bool: Boolean): Int {
        return if (bool) 1 else 0
    }
}
