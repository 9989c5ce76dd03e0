/*
 * Turns tracking events into one or more AppsFlyer events whose names widen step by step from
 * generic to specific. recordEvent picks a naming scheme by event subtype and sends each name
 * through trackAppsFlyerEvent with the shared Context. Only purchase, tap, impression and
 * translation events produce AppsFlyer calls; other subtypes only raise the counter.
 */
package com.privelio.itranslate.app.userevents

import android.content.Context
import android.os.Bundle

import com.appsflyer.AppsFlyerLib
import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventRecorder
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.privelio.itranslate.app.utils.Util

import java.util.concurrent.RejectedExecutionException

import timber.log.Timber

class AppsFlyerEventRecorder(private val context: Context) : EventRecorder {
    /**
     * Counts every call to recordEvent, whatever the subtype; nothing here resets it.
     */
    var eventCount = 0

    override fun recordEvent(event: Event): Boolean {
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
                val boolean = value as Boolean
                filteredMap.putBoolean(key, boolean)
            }
        }
        if (event is Event.ProConversion) {
            val eventValues = HashMap<String, Any>()

            val conversionSourceString = ConversionSource.trackingName(event.source)
            val productIdentifierString = ProductIdentifier.trackingName(event.product)
            // Three nested names go out with empty values, e.g. source "menu" and product "yearly"
            // give "buy", "buy menu" and "buy menu yearly".
            trackAppsFlyerEvent("buy", eventValues)
            trackAppsFlyerEvent("buy $conversionSourceString", eventValues)
            trackAppsFlyerEvent("buy $conversionSourceString $productIdentifierString", eventValues)
        } else if (event is Event.Tap) {
            val eventValues = HashMap<String, Any>()
            // Empty screen or button parts are skipped, so screen "home" and button "go" give "tap
            // home go".
            var actionName = "tap"
            actionName += if (event.screen.length > 0) " ${event.screen}" else ""
            actionName += if (event.button.length > 0) " ${event.button}" else ""
            trackAppsFlyerEvent(actionName, eventValues)

            if (event.experiment != null) {
                // Each variant is appended to the running name and sent, so experiment "a b" adds
                // "tap home go a" then "tap home go a b"; an empty experiment string adds one name
                // ending in a space.
                val variants = event.experiment?.split(" ").orEmpty()
                for (variant in variants) {
                    actionName += " $variant"
                    trackAppsFlyerEvent(actionName, eventValues)
                }
            }
        } else if (event is Event.Impression) {
            val eventValues = HashMap<String, Any>()
            var actionName = "view"
            // The bare "view" name is sent before the impression is appended.
            trackAppsFlyerEvent(actionName, eventValues)
            actionName += if (event.impression.length > 0) " ${event.impression}" else ""
            trackAppsFlyerEvent(actionName, eventValues)

            if (event.experiment != null) {
                val variants = event.experiment?.split(" ").orEmpty()
                for (variant in variants) {
                    actionName += " $variant"
                    trackAppsFlyerEvent(actionName, eventValues)
                }
            }
        } else if (event is Event.Translation) {
            // Language values are normalized, and the rooted-device check runs for every
            // translation event.
            val eventValues = hashMapOf<String, Any>(
                    "from" to normalizeName(event.source.value),
                    "to" to normalizeName(event.target.value),
                    "online" to event.online,
                    "root" to Util.isDeviceRooted()
            )

            val result: String
            // Errors carry no timing; success always sends the time range and adds exactTime only
            // when time is non-null.
            if (event.error != null) {
                result = "error"
                eventValues["error"] = event.error!!
            } else {
                result = "success"
                eventValues["time"] = event.timeRange
                event.time?.let { eventValues["exactTime"] = it }
            }
            if (event.translationSource != null) {
                eventValues["translationsource"] = event.translationSource!!
            }

            // The generic name precedes the one with the result, e.g. "translation" then
            // "translation error".
            trackAppsFlyerEvent("translation", eventValues)
            trackAppsFlyerEvent("translation $result", eventValues)
        }
        // Returns true for every event, even subtypes that sent nothing.
        return true
    }

    private fun trackAppsFlyerEvent(eventName: String, eventValues: Map<String, Any>) {
        // Only RejectedExecutionException is caught and logged, so later names still go out; any
        // other exception escapes recordEvent.
        try {
            AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValues)
        } catch (e: RejectedExecutionException) {
            Timber.a(e)
        }

    }

    // MARK: - Helpers

    private fun normalizeName(name: String): String {
        // Lowercases, then turns underscores and spaces into hyphens, e.g. "PT_BR" becomes
        // "pt-br".
        return name.toLowerCase().replace('_', '-').replace(' ', '-')
    }
}
