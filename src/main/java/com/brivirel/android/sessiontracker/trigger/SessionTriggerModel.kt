package com.brivirel.android.sessiontracker.trigger

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table is named after this class, and the DAO queries use that name, so renaming the class
 * changes the table. The tag is unique.
 */
@Entity
data class SessionTriggerModel(
    /**
     * Identificator of tuple.
     */
    @PrimaryKey val tag: String,

    /**
     * Group the trigger belongs to.
     */
    var group: String,

    /**
     * Time passed from zero in session or astronomical days (depending on [intervalUnit]).
     */
    var startOffset: Long = 0,

    /**
     * Interval between triggering in session/astronomical days.
     */
    var interval: Long = 0,

    /**
     * Number of repeats after [startOffset].
     */
    var repeatCount: Long = 0,

    /**
     * Defines how repeats after [startOffset] are handled.
     */
    @RepeatMode
    var repeatMode: Long = RepeatMode.INFINITY,

    /**
     * Number of times the trigger was consumed.
     */
    var consumedCount: Long = 0,

    /**
     * Value at which the trigger was consumed last.
     */
    var lastConsumedValue: Long = 0,

    @IntervalUnit
    var intervalUnit: Long = IntervalUnit.SESSION
)
