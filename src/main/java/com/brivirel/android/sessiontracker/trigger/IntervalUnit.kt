/*
 * Defines source-only Long constants saying whether trigger offsets and intervals count sessions
 * or astronomical days.
 */
package com.brivirel.android.sessiontracker.trigger

import androidx.annotation.LongDef

@Retention(AnnotationRetention.SOURCE)
@LongDef(IntervalUnit.SESSION, IntervalUnit.ASTRONOMICAL_DAY)
annotation class IntervalUnit {
    companion object {
        const val SESSION = 1L
        const val ASTRONOMICAL_DAY = 2L
    }
}
