package com.brivirel.android.sessiontracker.trigger

/**
 * Request to create a new session trigger.
 */
data class TriggerRequest(
    /**
     * Tag of the trigger.
     */
    val tag: String,
    val group: String,
    /**
     * Time passed from zero in session or astronomical days (depending on [intervalUnit]).
     */
    val startOffset: Long = 0,
    val interval: Long = 0,
    val repeatCount: Long = 0,
    @RepeatMode
    val repeatMode: Long = RepeatMode.INFINITY,
    /**
     * [IntervalUnit.SESSION] | [IntervalUnit.ASTRONOMICAL_DAY]
     */
    @IntervalUnit
    val intervalUnit: Long = IntervalUnit.SESSION
) {
    /**
     * Uses the same values as the defaults. Java callers cannot use Kotlin default arguments, so
     * this gives them a two-argument form.
     */
    constructor(tag: String, group: String) :
        this(tag, group, 0L, 0L, 0L, RepeatMode.INFINITY, IntervalUnit.SESSION)
}
