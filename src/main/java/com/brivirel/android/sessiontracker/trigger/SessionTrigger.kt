package com.brivirel.android.sessiontracker.trigger

/**
 * Session trigger.
 */
data class SessionTrigger(
    /**
     * Tag of the trigger.
     */
    val tag: String,

    /**
     * Triggers can be arranged into groups that will be used to query specific triggers.
     */
    val group: String,

    /**
     * Value of the session or astronomical days.
     */
    val value: Long
)
