/*
 * Source-only Long constants choosing whether a trigger repeats a bounded number of times or
 * without end.
 */
package com.brivirel.android.sessiontracker.trigger

import androidx.annotation.LongDef

@Retention(AnnotationRetention.SOURCE)
@LongDef(RepeatMode.FINITE, RepeatMode.INFINITY)
annotation class RepeatMode {
    companion object {
        const val FINITE = 1L
        const val INFINITY = 2L
    }
}
