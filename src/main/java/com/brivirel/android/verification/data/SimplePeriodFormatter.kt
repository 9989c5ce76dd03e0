package com.brivirel.android.verification.data

import android.content.Context

/**
 * Looks up the Duration's plural resource, passing its count both to choose the plural form and as
 * the format argument.
 */
class SimplePeriodFormatter : PeriodFormatter {

    override fun format(context: Context, duration: Period.Duration): String {
        return context.resources.getQuantityString(
            duration.pluralsResId,
            duration.duration,
            duration.duration
        )
    }
}
