/*
 * Supplies Android resource helpers for the UI language and night mode, turns an ISO-8601 period
 * string into one count of its finest unit, and serializes a subscription product into a
 * JSONObject. Duration parsing matches the file-level pattern and then folds each larger unit into
 * the next smaller one through the private conversion helpers. Every period written to JSON goes
 * through periodToJson.
 */
@file:JvmName("SubscriptionUtils")

package com.privelio.itranslate.app.subscriptions.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import com.dormevan.monopoly.Period
import com.dormevan.monopoly.product.SubscriptionProduct
import com.dormevan.monopoly.product.firstPaidPhase
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * Groups 2 to 5 capture signed years, months, weeks and days. There is no time section, so a
 * string containing "T" does not match.
 */
private val isoDurationPattern = Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?", Pattern.CASE_INSENSITIVE)

fun Resources.getLanguageTag(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // From API N the first locale of the list is used, with "en" when that entry is null.
        configuration.locales[0]?.toLanguageTag() ?: "en"
    } else {
        configuration.locale.toLanguageTag()
    }
}

fun Resources.isNightMode(): Boolean {
    return (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

// Parses an ISO-8601 period and expresses it as a count of its smallest unit present,
// converting any larger units into that unit.
fun String.parseDuration(): Pair<Int, String>? {
    val matcher = isoDurationPattern.matcher(this)
    if (matcher.matches()) {
        var lo = 0
        var hi = ""

        // A group that is absent, or whose number overflows Int, yields null from toIntOrNull and
        // is skipped. For example, "P1Y2M" gives 1 year, then 1*12+2 = 14, so the result is (14,
        // "month"). A bare "P" returns (0, "").
        matcher.group(2)?.toIntOrNull()?.also { years ->
            lo = years
            hi = "year"
        }

        matcher.group(3)?.toIntOrNull()?.also { months ->
            lo = yearsToMonths(lo) + months
            hi = "month"
        }

        matcher.group(4)?.toIntOrNull()?.also { weeks ->
            lo = when (hi) {
                "year" -> yearsToWeeks(lo)
                "month" -> monthsToWeeks(lo)
                else -> 0
            } + weeks
            hi = "week"
        }

        // For example, "P1W3D" gives 1 week, then 1*7+3 = 10, so the result is (10, "day").
        matcher.group(5)?.toIntOrNull()?.also { days ->
            lo = when (hi) {
                "year" -> yearsToDays(lo)
                "month" -> monthsToDays(lo)
                "week" -> weeksToDays(lo)
                else -> 0
            } + days
            hi = "day"
        }

        return Pair(lo, hi)
    }
    return null
}

private fun monthsToDays(months: Int): Int {
    // The factors are average lengths rounded to the nearest whole number. For example, 2 months
    // is 60.82, which becomes 61 days.
    return (months * 30.41).roundToInt()
}

private fun monthsToWeeks(months: Int): Int {
    return (months * 4.34).roundToInt()
}

private fun weeksToDays(weeks: Int): Int {
    return weeks * 7
}

private fun yearsToMonths(years: Int): Int {
    return years * 12
}

private fun yearsToWeeks(years: Int): Int {
    return (years * 52.14).roundToInt()
}

private fun yearsToDays(years: Int): Int {
    return (years * 365.25).roundToInt()
}

fun SubscriptionProduct.toJson(): JSONObject {
        // first() throws when basePlans is empty. The trial and intro keys are written only when
        // those offers exist.
        val basePlan = basePlans.first()
        val freeTrialPeriod = freeTrialOffers.firstOrNull()?.pricingPhases?.firstOrNull()?.period
        val introPhase = basePlans.firstOrNull()?.introPriceOffers?.firstOrNull()?.firstPaidPhase

        val json = JSONObject().apply {
            put("id", productId)
            put("price", basePlan.formattedPrice)
            put("priceAmountMicros", basePlan.priceAmountMicros)
            put("priceCurrencyCode", basePlan.priceCurrencyCode)
            put("subscriptionPeriod", basePlan.period.periodToJson())
            freeTrialPeriod?.let {
                put("freeTrialPeriod", it.periodToJson())
            }
            introPhase?.let {
                put("introductoryPrice", it.formattedPrice)
                put("introductoryPriceAmountMicros", it.priceAmountMicros)
                put("introductoryPricePeriod", it.period.periodToJson())
            }
        }
        return json
}

@Throws(JSONException::class)
fun Period.periodToJson(): JSONObject {
    return JSONObject().apply {
        put("value", value)
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        put("period", timeUnit.toString().lowercase(Locale.ROOT))
    }
}
