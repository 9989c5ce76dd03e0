package com.dormevan.monopoly

import com.squareup.moshi.JsonClass

enum class PeriodTimeUnit { DAY, WEEK, MONTH, YEAR }

/**
 * A billing period such as one month. In JSON it is an ISO 8601 period string ("P1M", "P3M",
 * "P1W", "P7D", "P1Y"), as the billing library gives it.
 */
@JsonClass(generateAdapter = true)
data class Period(val value: Int, val timeUnit: PeriodTimeUnit) {
    fun toIso(): String = "P" + value + when (timeUnit) {
        PeriodTimeUnit.DAY -> "D"
        PeriodTimeUnit.WEEK -> "W"
        PeriodTimeUnit.MONTH -> "M"
        PeriodTimeUnit.YEAR -> "Y"
    }

    companion object {
        private val ISO = Regex("P(\\d+)([DWMY])")

        /** Reads an ISO 8601 period of one unit; anything else is an [IllegalArgumentException]. */
        fun parse(iso: String): Period {
            val match = ISO.matchEntire(iso) ?: throw IllegalArgumentException("Not a billing period: $iso")
            val unit = when (match.groupValues[2]) {
                "D" -> PeriodTimeUnit.DAY
                "W" -> PeriodTimeUnit.WEEK
                "M" -> PeriodTimeUnit.MONTH
                else -> PeriodTimeUnit.YEAR
            }
            return Period(match.groupValues[1].toInt(), unit)
        }
    }
}
