package com.brivirel.android.sessiontracker.stats

/**
 * Kinds of rows in the session statistics table; a session start is stored as 101.
 */
internal object SessionEventType {
    const val EVENT_START_SESSION = 101
}
