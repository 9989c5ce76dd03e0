/*
 * Converts an ISO-8601 period string into a day count, using fixed 365-day years and 30-day
 * months, and splits that count into Duration parts for display. The init block computes two views
 * of the count: year, month, week and day parts that add back up to the total, and totals that
 * each express the whole count in a single unit. Each Duration subtype carries its own plural
 * resource, which a PeriodFormatter uses to render it. Equality and hashing depend only on the raw
 * string.
 */
package com.brivirel.android.verification.data

import android.content.Context
import com.brivirel.android.base.R

class Period(val string: String?) {

    private val period: java.time.Period

    private val empty: Boolean

    val isEmpty: Boolean get() = empty

    private val totalDayCount: Int
    val year: Duration.Year
    val month: Duration.Month
    val week: Duration.Week
    val day: Duration.Day

    val totalYears: Duration.Year
    val totalMonths: Duration.Month
    val totalWeeks: Duration.Week
    val totalDays: Duration.Day

    init {
        // A null or blank string becomes ZERO, which makes the period empty. Any other text goes
        // to Period.parse, which throws DateTimeParseException on malformed input.
        period = if (string.isNullOrBlank()) {
            java.time.Period.ZERO
        } else {
            java.time.Period.parse(string)
        }
        // Years and months are turned into days here, so "P12M" gives 360 days and produces no
        // year part.
        totalDayCount = period.totalDays()

        empty = totalDayCount == 0

        val years = totalDayCount / Duration.YEAR_DURATION
        year = Duration.Year(years)

        // For "P1Y2M10D" the total is 435 days, which gives 1 year and 70 / 30 = 2 months. The
        // remaining 10 days split into 1 week and 3 days.
        val months = totalDayCount % Duration.YEAR_DURATION / Duration.MONTH_DURATION
        month = Duration.Month(months)

        val weeks = (totalDayCount - years * Duration.YEAR_DURATION - months * Duration.MONTH_DURATION) / Duration.WEEK_DURATION
        week = Duration.Week(weeks)

        val days = (totalDayCount - years * Duration.YEAR_DURATION - months * Duration.MONTH_DURATION) % Duration.WEEK_DURATION
        day = Duration.Day(days)

        // Each total is a separate floor division of the whole count, not a sum of the parts. For
        // example, 435 days gives 1 year, 14 months and 62 weeks.
        totalYears = Duration.Year(totalDayCount / Duration.YEAR_DURATION)
        totalMonths = Duration.Month(totalDayCount / Duration.MONTH_DURATION)
        totalWeeks = Duration.Week(totalDayCount / Duration.WEEK_DURATION)
        totalDays = Duration.Day(totalDayCount)
    }

    companion object {
        fun empty(): Period {
            return Period("")
        }
    }

    /**
     * Holds a count for one unit together with that unit's resource ids. The constants give the
     * day lengths that the parts and totals divide by.
     */
    sealed class Duration(val duration: Int) {
        companion object {
            const val YEAR_DURATION = 365
            const val MONTH_DURATION = 30
            const val WEEK_DURATION = 7
        }

        abstract val unitResId: Int
        abstract val pluralsResId: Int

        fun format(
            context: Context,
            formatter: PeriodFormatter = SimplePeriodFormatter()
        ): String {
            return formatter.format(context, this)
        }

        class Week(duration: Int) : Duration(duration) {
            override val pluralsResId: Int = R.plurals.week_plurals
            override val unitResId: Int = R.string.week
        }

        class Day(duration: Int) : Duration(duration) {
            override val pluralsResId: Int = R.plurals.day_plurals
            override val unitResId: Int = R.string.day
        }

        class Month(duration: Int) : Duration(duration) {
            override val pluralsResId: Int = R.plurals.month_plurals
            override val unitResId: Int = R.string.month
        }

        class Year(duration: Int) : Duration(duration) {
            override val pluralsResId: Int = R.plurals.year_plurals
            override val unitResId: Int = R.string.year
        }
    }

    /**
     * Only the raw strings are compared, so "P7D" and "P1W" are unequal even though both count 7
     * days.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Period

        if (string != other.string) return false

        return true
    }

    override fun hashCode(): Int {
        return string?.hashCode() ?: 0
    }

    fun format(
        context: Context,
        timeUnitSeparator: String = ", ",
        formatter: PeriodFormatter = SimplePeriodFormatter()
    ): String {
        // Parts of zero are dropped, so an empty period formats to an empty string.
        return listOf(
            year,
            month,
            week,
            day
        )
            .filter { it.duration > 0 }
            .joinToString(timeUnitSeparator) { it.format(context, formatter) }
    }
}
