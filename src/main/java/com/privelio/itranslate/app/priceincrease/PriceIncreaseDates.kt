package com.privelio.itranslate.app.priceincrease

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * From [increaseStartedAtMillis], we consider a period of 30 days -> Look at the subscription
 * [subscriptionPeriodicity] and move forward periods while the moving date is before the end of
 * that period.
 * Once there, we found the start date of the new contract, which is used as the billing date
 * to show the PriceIncrease date to users.
 */
fun computeBillingDate(
    increaseStartedAtMillis: Long,
    purchaseTimeMillis: Long,
    subscriptionPeriodicity: Pair<Int, String>,
): LocalDateTime {
    // Both dates use the system default zone, the same zone as LocalDateTime.now() in the
    // presenter.
    val dateWhenPriceProbablyWillBeAlreadyChanged =
        Instant.ofEpochMilli(increaseStartedAtMillis)
            .atZone(ZoneId.systemDefault())
            .plusDays(30L)
            .toLocalDateTime()
    var move =
        Instant.ofEpochMilli(purchaseTimeMillis)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()

    // Take a monthly plan (1, "month") bought on the 10th of January, with the increase starting
    // on the 1st of March. The threshold is then the 31st of March, and the steps run Jan 10 → Feb
    // 10 → Mar 10 → Apr 10, so the result is Apr 10. A purchase on or after the threshold is
    // returned unchanged. An unknown unit throws only when the loop runs.
    while (move.isBefore(dateWhenPriceProbablyWillBeAlreadyChanged)) {
        move = move.plus(subscriptionPeriodicity.first.toLong(), when(subscriptionPeriodicity.second){
            "week" -> ChronoUnit.WEEKS
            "month" -> ChronoUnit.MONTHS
            "year" -> ChronoUnit.YEARS
            else -> throw IllegalArgumentException("Invalid periodicity")
        })
    }

    return move
}
