package com.brivirel.android.verification.data

import android.content.Context

/**
 * Turns a single Duration part into display text for the given Context.
 */
interface PeriodFormatter {

    fun format(context: Context, duration: Period.Duration): String
}
