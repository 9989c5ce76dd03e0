/*
 * Turns each tracking event into one or more analytics events on the injected FirebaseAnalytics
 * instance. record first copies the event's map into a shared parameter bundle. It then logs
 * type-specific events, most with empty bundles, whose names are built by joining strings. Last,
 * it logs the event's typeName with the shared bundle. Many names go through sanitizeEventName,
 * which caps them at 32 characters; others, such as the buy, tap and view names, do not. Error
 * events are dropped and reported as unhandled by returning false.
 */
package com.privelio.itranslate.app.userevents

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventRecorder
import com.privelio.itranslate.app.utils.Util

class FirebaseEventRecorder(private val logger: FirebaseAnalytics) : EventRecorder {

    /**
     * Counts events accepted by record; Error events return before the increment, so they are not
     * counted.
     */
    var eventCount = 0

    override fun record(event: Event): Boolean {

        if (event is Event.Error) {
            // disable logging of internal errors
            return false
        }

        eventCount++

        Bundle().apply {
            // Only String, Number and Boolean values are copied, and entries of any other type,
            // including null, are left out. Every Number is stored as a Double, so an Int 3
            // arrives as 3.0.
            event.toMap().forEach {
                val key = it.key
                val value = it.value
                if (value is String) {
                    putString(key, value)
                }
                if (value is Number) {
                    putDouble(key, value.toDouble())
                }
                if (value is Boolean) {
                    putBoolean(key, value)
                }
            }


            when (event) {
                is Event.ScreenView -> {
                    val screen = event.screen
                    // A screen of "Main Screen" is logged as Viewed_Main_Screen. The source and
                    // experiment variants below are added only when those values are non-blank.
                    logger.logEvent("Viewed_$screen".sanitizeEventName(), Bundle())

                    val source = event.source
                    val experiment = event.experiment
                    if (!source.isNullOrBlank() && !experiment.isNullOrBlank()) {
                        // Additional event for experiments.
                        logger.logEvent("${experiment}_Viewed_${screen}_$source".sanitizeEventName(), Bundle())
                    }
                    if (!source.isNullOrBlank()) {
                        logger.logEvent("Viewed_${screen}_$source".sanitizeEventName(), Bundle())
                    }
                }

                is Event.Dismissed -> {
                    val screen = event.screen
                    logger.logEvent("Dismissed_$screen".sanitizeEventName(), Bundle())

                    val reason = event.reason
                    val experiment = event.experiment
                    // As with screen views, the experiment variant needs both reason and
                    // experiment to be non-blank. Spaces in the template become underscores, so
                    // "exp1 Dismissed Paywall back" is logged as exp1_Dismissed_Paywall_back.
                    if (!reason.isNullOrBlank() && !experiment.isNullOrBlank()) {
                        // Additional event for experiments.
                        logger.logEvent("${experiment} Dismissed $screen $reason".sanitizeEventName(), Bundle())
                    }
                    if (!reason.isNullOrBlank()) {
                        logger.logEvent("Dismissed $screen $reason".sanitizeEventName(), Bundle())
                    }
                }

                is Event.ProConversion -> {
                    // All three buy events below share this root-flag bundle.
                    val bundle = Bundle().apply {
                        putBoolean("root", com.privelio.itranslate.app.utils.Util.isRooted())
                    }

                    val source = ConversionSource.toTrackingCode(event.source)
                    val productString = event.product

                    // These buy names are neither sanitized nor truncated, so they keep any spaces
                    // or dashes from the tracking code or the product.
                    logger.logEvent("buy", bundle)
                    logger.logEvent("buy_$source", bundle)
                    logger.logEvent("buy_$source" + "_$productString", bundle)

                    // Keeps the text before the first dot, so "pro.monthly" gives "pro". split
                    // always returns at least one element, so first() cannot fail. The result is
                    // empty when the product is empty or starts with a dot.
                    val productName = event.product.split(".").first()
                    if (!productName.isNullOrBlank()) {
                        logger.logEvent("Pro $productName".sanitizeEventName(), Bundle())

                        // This shadows the tracking-code source above, so the Pro names use the
                        // raw event.source.
                        val source = event.source
                        if (!source.isNullOrBlank()) {
                            logger.logEvent("Pro $productName $source".sanitizeEventName(), Bundle())
                        }

                        val experiment = event.experiment
                        if (!source.isNullOrBlank() && !experiment.isNullOrBlank()) {
                            logger.logEvent("$experiment Pro $productName $source".sanitizeEventName(), Bundle())
                        }
                    }
                }

                is Event.Tap -> {
                    // everything joined with underscores
                    val screen = event.screen
                    val button = event.button
                    var name = "tap"
                    name += if (screen.isNotEmpty()) "_$screen" else ""
                    name += if (button.isNotEmpty()) "_$button" else ""

                    logger.logEvent(name, Bundle())

                    // experiments as an addition, same style as above
                    val experiment = event.experiment
                    // Each experiment word extends the name and is logged in turn, so experiment
                    // "A B" on tap_Home_Go logs tap_Home_Go_A and then tap_Home_Go_A_B.
                    experiment?.split(" ")?.forEach {
                        name += "_$it"
                        logger.logEvent(name, Bundle())
                    }
                }

                is Event.Impression -> {
                    // everything joined with underscores
                    logger.logEvent("view", Bundle())
                    val impression = event.impression
                    var name = "view"
                    name += if (impression.isNotEmpty()) "_$impression" else ""
                    logger.logEvent(name, Bundle())

                    // experiments as an addition, same style as above
                    val experiment = event.experiment
                    experiment?.split(" ")?.forEach {
                        name += "_$it"
                        logger.logEvent(name, Bundle())
                    }
                }

                is Event.AppStart -> {
                    // Each start logs a connectivity-specific name and also the plain appstart
                    // total.
                    if (event.online)
                        logger.logEvent("appstart_online", Bundle())
                    else
                        logger.logEvent("appstart_offline", Bundle())
                    logger.logEvent("appstart", Bundle())
                }

                is Event.AppActive -> {
                    if (event.online)
                        logger.logEvent("appactive_online", Bundle())
                    else
                        logger.logEvent("appactive_offline", Bundle())
                    logger.logEvent("appactive", Bundle())
                }

                is Event.Translation -> {
                    val bundle = Bundle().apply {
                        putString("from", event.source.value)
                        putString("to", event.target.value)
                        putBoolean("online", event.online)
                        putBoolean("root", Util.isRooted())
                    }

                    // Only one of the error or success branches fills the bundle, and both
                    // translation events below share it.
                    val status: String
                    val error = event.error
                    if(error != null) {
                        status = "error"
                        bundle.putString("error", error)
                    } else {
                        status = "success"
                        bundle.putString("time", event.timeRange)

                        val time = event.time
                        if (time != null) {
                            bundle.putLong("exactTime", time)
                        }
                    }

                    val translationSource = event.translationSource
                    if (translationSource != null) {
                        bundle.putString("translationsource", translationSource)
                    }

                    logger.logEvent("translation", bundle)
                    logger.logEvent("translation_$status", bundle)
                }

                is Event.StartPurchasing -> {
                    val startPurchase = "Start Purchase"
                    val plan = event.type
                    val experiment = event.experiment
                    // Nothing is logged unless both plan and experiment are set. For example, exp1
                    // and monthly give exp1_Start_Purchase_monthly.
                    if (plan != null && experiment != null) {
                        logger.logEvent("$experiment $startPurchase $plan".sanitizeEventName(), Bundle())
                    }
                }

                is Event.CustomEvent -> {
                    val bundle = Bundle().apply {
                        // The parameter key is the event name itself, so the bundle holds one
                        // entry keyed by eventName.
                        putString(event.eventName, event.stringParameter)
                    }

                    logger.logEvent(event.eventName, bundle)
                }

                else -> {}
            }
            // Logs the generic event with the bundle filled from toMap; this is the Bundle of the
            // enclosing apply block.
            logger.logEvent(event.typeName, this)
        }

        return true
    }

    /**
     * Replaces dashes and spaces with underscores and cuts the name to at most 32 characters.
     */
    fun String.sanitizeEventName(): String {
        var result = this.replace('-', '_').replace(' ', '_')
        if (result.length > 32) {
            // The cut happens after replacing, so "experimentA Pro premium playstore" (33
            // characters) becomes experimentA_Pro_premium_playstor.
            result = result.substring(0, 32)
        }
        return result
    }
}
